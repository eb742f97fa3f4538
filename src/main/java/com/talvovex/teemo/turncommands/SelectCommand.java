/*
 * Turn command carrying a unit uid and the selecting side; the package-private no-arg constructor
 * leaves both 0 for Kryo.
 */
package com.talvovex.teemo.turncommands;

public class SelectCommand extends TurnCommand {
	private int uid = 0;
	private int selecterSide = 0;

	SelectCommand() {
	}

	public SelectCommand(int uid, int selecterSide) {
		this.uid = uid;
		this.selecterSide = selecterSide;
	}

	public int getUID() {
		return uid;
	}

	public int getSelecterSide() {
		return selecterSide;
	}
}
