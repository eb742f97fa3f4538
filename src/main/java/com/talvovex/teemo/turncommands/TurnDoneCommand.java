/*
 * Payload-free command: the public constructor sets its turn, and the no-arg one leaves it 0.
 */
package com.talvovex.teemo.turncommands;

/**
 * Says "no order in this turn".
 */
public class TurnDoneCommand extends TurnCommand {

	TurnDoneCommand() {
	}

	public TurnDoneCommand(int turn) {
		setTurn(turn);
	}
}
