/*
 * Turn command carrying only the sender's side; the no-arg constructor leaves it 0 for Kryo.
 */
package com.talvovex.teemo.turncommands;

public class ThunderCommand extends TurnCommand {
	private int senderSide = 0;

	ThunderCommand() {
	}

	public ThunderCommand(int senderSide) {
		this.senderSide = senderSide;
	}

	public int getSenderSide() {
		return senderSide;
	}
}
