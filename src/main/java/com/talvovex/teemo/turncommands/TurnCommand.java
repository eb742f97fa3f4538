/*
 * Base of every turn command: holds the turn number, 0 until setTurn stamps it, while subclasses
 * add only their own payload.
 */
package com.talvovex.teemo.turncommands;

/**
 * A player's order, executed in the same turn on both peers (Kryo bean: fields of registered
 * types only, no-arg constructor).
 */
public abstract class TurnCommand {
	private int turn = 0;

	public int getTurn() {
		return turn;
	}

	public void setTurn(int turn) {
		this.turn = turn;
	}
}
