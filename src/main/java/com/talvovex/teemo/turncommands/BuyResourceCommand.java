/*
 * A record of a side receiving amount units of a resource kind, sent as a turn and only read
 * afterwards.
 */
package com.talvovex.teemo.turncommands;

/**
 * Adds resources bought with gems (paid locally before sending).
 */
public class BuyResourceCommand extends TurnCommand {
	private int side = 0;
	private int kind = 0;
	private int amount = 0;

	BuyResourceCommand() {
	}

	public BuyResourceCommand(int side, int kind, int amount) {
		this.side = side;
		this.kind = kind;
		this.amount = amount;
	}

	public int getSide() {
		return side;
	}

	public int getKind() {
		return kind;
	}

	public int getAmount() {
		return amount;
	}
}
