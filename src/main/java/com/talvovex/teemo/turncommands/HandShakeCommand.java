/*
 * Data exchanged once at the start of a PvP battle: the random seed, the player name and the
 * upgrade star list, stored as given and exposed through getters only.
 */
package com.talvovex.teemo.turncommands;

import java.util.ArrayList;

/**
 * First message of a PvP battle: the shared random seed, the sender's name and upgrade stars.
 * Handled by the network listener, never executed as a turn.
 */
public class HandShakeCommand extends TurnCommand {
	private long randomSeed = 0;
	private String playerName = "";
	private ArrayList<Integer> upgrades = null;

	HandShakeCommand() {
	}

	public HandShakeCommand(long randomSeed, String playerName, ArrayList<Integer> upgrades) {
		this.randomSeed = randomSeed;
		this.playerName = playerName;
		this.upgrades = upgrades;
	}

	public long getRandomSeed() {
		return randomSeed;
	}

	public String getPlayerName() {
		return playerName;
	}

	public ArrayList<Integer> getUpgrades() {
		return upgrades;
	}

	/**
	 * Runs once the handshake is done, with the upgrades of U.PLAYER and U.PLAYER_SECOND.
	 */
	public abstract static class HandShakeDoneRunnable implements Runnable {
		/**
		 * Both lists stay null until setup, so run should only be invoked after setup has received
		 * the star lists of both sides.
		 */
		protected ArrayList<Integer> playerUpgrades = null;
		protected ArrayList<Integer> player2Upgrades = null;

		public void setup(ArrayList<Integer> playerUpgrades, ArrayList<Integer> player2Upgrades) {
			this.playerUpgrades = playerUpgrades;
			this.player2Upgrades = player2Upgrades;
		}
	}
}
