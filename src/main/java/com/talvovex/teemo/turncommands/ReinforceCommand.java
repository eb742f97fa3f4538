/*
 * Turn command carrying only a side number; the no-arg constructor leaves it 0 for Kryo to fill.
 */
package com.talvovex.teemo.turncommands;

public class ReinforceCommand extends TurnCommand {
	private int side = 0;

	ReinforceCommand() {
	}

	public ReinforceCommand(int side) {
		this.side = side;
	}

	public int getSide() {
		return side;
	}
}
