/*
 * Turn command carrying a uid and the x, y point to fire at; the package-private no-arg
 * constructor leaves all three 0 until Kryo fills them.
 */
package com.talvovex.teemo.turncommands;

public class SuperWeaponFireAtCommand extends TurnCommand {
	private int uid = 0;
	private float x = 0;
	private float y = 0;

	SuperWeaponFireAtCommand() {
	}

	public SuperWeaponFireAtCommand(int uid, float x, float y) {
		this.uid = uid;
		this.x = x;
		this.y = y;
	}

	public int getUID() {
		return uid;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
