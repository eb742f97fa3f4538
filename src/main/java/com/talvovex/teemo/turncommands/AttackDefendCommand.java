/*
 * Holds one turn's attack-or-defend choice: a side number and an attacking flag, defaulting to
 * side 0, not attacking.
 */
package com.talvovex.teemo.turncommands;

public class AttackDefendCommand extends TurnCommand {

	private int side = 0;
	private boolean attacking = false;

	AttackDefendCommand() {
	};

	public AttackDefendCommand(int side, boolean attacking) {
		this.side = side;
		this.attacking = attacking;
	}

	public int getSide() {
		return side;
	}

	public boolean isAttacking() {
		return attacking;
	}

}
