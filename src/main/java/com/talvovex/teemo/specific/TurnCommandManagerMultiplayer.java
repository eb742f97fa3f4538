/*
 * Runs a two-player lockstep game over a KryoNet connection, executing both players' commands on
 * the same turns so both worlds stay in step. Until the handshake is done, the peer with beginTurn
 * 0 sends a HandShakeCommand once a second. The listener seeds Global.rand from the received
 * handshake, starts the game, and answers with the same seed. After that, each turn sends one
 * local message and runs eight fixed world steps. It then waits until two commands for that turn,
 * one per peer, have been executed before moving on. The command lists are shared with the network
 * thread and guarded by turnCommandLock.
 */
package com.talvovex.teemo.specific;

import com.artemis.World;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnDoneCommand;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.Iterator;
import java.util.LinkedList;

public class TurnCommandManagerMultiplayer extends TurnCommandManager {

	/**
	 * One local and one remote message per turn, each either a real command or a TurnDoneCommand.
	 */
	private static final int NUMBER_TURN_DONE_TO_MOVE_TO_NEXT_TURN = 2;
	private static final float HAND_SHAKE_DELAY_TIME = 1.0f;

	private Connection connection = null;

	HandShakeCommand.HandShakeDoneRunnable startGame = null;
	private Listener networkListener = null;

	private int beginTurn = 0;
	private int currentTurn = 0;
	private int currentTurnDone = 0;
	/**
	 * Commands from both peers, plus local TurnDoneCommands, waiting for their turn to be
	 * executed.
	 */
	private LinkedList<TurnCommand> pendingTurnCommands = new LinkedList<TurnCommand>();
	/**
	 * Local commands not yet sent, kept in turn order as sendTurnCommand expects.
	 */
	private LinkedList<TurnCommand> sendTurnCommands = new LinkedList<TurnCommand>();
	/**
	 * Last turn slot given to a local command; -1 means none yet.
	 */
	private int nextAvailableTurn = -1;
	Object turnCommandLock = new Object();
	private int lastSendedTurn = 0;
	private int lastTurn = 0;

	/**
	 * Starts at one step's worth, 0.025, so the first world step of the first turn runs on the
	 * first update.
	 */
	private float sleepDeltaTime = 0;
	private int inTurnCycle = 0;
	boolean handShaked = false;
	private float handShakeDelay = 0;

	String playerName = "";
	String otherPlayerName = "";

	public TurnCommandManagerMultiplayer(int beginTurn, Connection connection,
			World world, LevelShared levelShared, LevelValues[] levelValues,
			EntityFactory entityFactory, LevelEffectManager levelEffectManager,
			HandShakeCommand.HandShakeDoneRunnable startGame) {
		super(world, levelShared, levelValues, entityFactory,
				levelEffectManager);
		this.beginTurn = beginTurn;
		this.connection = connection;
		this.startGame = startGame;
		this.levelShared = levelShared;
		lastTurn = -1;
		sleepDeltaTime = 0.025f;
		lastSendedTurn = -1;
	}

	private void sendTurnCommand() {
		synchronized (turnCommandLock) {
			// Once per turn, send at most one of our queued commands for the
			// current turn
			if(lastSendedTurn < currentTurn) {
				lastSendedTurn = currentTurn;
				boolean hasCommand = false;
				Iterator<TurnCommand> iter = sendTurnCommands.iterator();
				while(iter.hasNext()) {
					TurnCommand turnCommand = iter.next();
					if(turnCommand.getTurn() == currentTurn) {
						connection.sendTCP(turnCommand);
						hasCommand = true;
						iter.remove();
						break;
					} else if (turnCommand.getTurn() > currentTurn) {
						break;
					} else if (turnCommand.getTurn() < currentTurn) {
						// Some thing done wrong here
						throw new Error("Critical error");
					}
				}
				if (!hasCommand) {
					// If not any turn command in turn then
					// send TurnDoneCommand
					TurnCommand turnCommand = new TurnDoneCommand(currentTurn);
					// The TurnDoneCommand is also queued locally so that processSystem counts it
					// as this peer's message for the turn.
					addTurnCommandNotSend(turnCommand);
					connection.sendTCP(turnCommand);
				}
			}
		}
	}

	public void addCurrentTurnDone() {
		currentTurnDone++;
	}

	@Override
	public void addTurnCommand(final TurnCommand turnCommand) {
		// The network thread adds the opponent's commands under the same lock
		synchronized (turnCommandLock) {
			turnCommand.setTurn(useNextAvailableTurn());
			pendingTurnCommands.add(turnCommand);
			sendTurnCommands.add(turnCommand);
		}
	}

	/**
	 * No lock is taken here; both callers in this class already hold turnCommandLock.
	 */
	public void addTurnCommandNotSend(final TurnCommand turnCommand) {
		pendingTurnCommands.add(turnCommand);
	}

	public void clearSendTurnCommands() {
		sendTurnCommands.clear();
	}

	public Listener getNetworkListener() {
		if (networkListener == null) {
			networkListener = new Listener() {
				@Override
				public void received(Connection connection, Object object) {
					if (object instanceof TurnCommand) {
						synchronized (turnCommandLock) {
							final TurnCommand turnCommand = (TurnCommand) object;
							if (turnCommand instanceof HandShakeCommand) {
								// Several handshakes may arrive before the update thread runs the
								// posted task, hence the second check inside it.
								if (!handShaked) {
									final HandShakeCommand handShakeCommand = (HandShakeCommand) turnCommand;
									Director.postRunOnUpdateThread(new Runnable() {
										@Override
										public void run() {
											// Get a double check here
											if (!handShaked) {
												handShaked = true;
												Global.rand.setSeed(handShakeCommand
														.getRandomSeed());
												// Upgrades are passed with the U.PLAYER side's
												// first: own stars upgrade first when preferring
												// U.PLAYER, the opponent's first otherwise.
												if (levelShared.getPreferSide() == U.PLAYER) {
													startGame.setup(
															Config.getStarsUpgrade(),
															handShakeCommand
																	.getUpgrades());
												} else {
													startGame.setup(handShakeCommand
															.getUpgrades(), Config
															.getStarsUpgrade());
												}
												startGame.run();

												playerName = Global.multiplayer.getPlayerName();
												otherPlayerName = handShakeCommand.getPlayerName();
												// Echoes the received seed back, so the peer that
												// began the handshake sets up with the same seed; a
												// handshake that reaches an already handshaked peer
												// is ignored.
												connection
														.sendTCP(new HandShakeCommand(
																handShakeCommand
																		.getRandomSeed(),
																playerName,
																Config.getStarsUpgrade()));
												Global.platformSpecific.analyticsLog("multiplayer_join_successed");
											}
										}
									});
								}
							} else {
								addTurnCommandNotSend(turnCommand);
							}
						}
					}
				}

			};
		}
		return networkListener;
	}
	
	public String getOtherPlayerName() {
		return otherPlayerName;
	}
	
	public String getPlayerName() {
		return playerName;
	}

	public void nextTurn() {
		currentTurn++;
		currentTurnDone = 0;
	}

	/**
	 * Executes every pending command for the current turn and counts each one; more than two in a
	 * turn, or any left over from an earlier turn, raises an Error.
	 */
	protected void processSystem() {
		synchronized (turnCommandLock) {
			Iterator<TurnCommand> iter = pendingTurnCommands.iterator();
			while (iter.hasNext()) {
				TurnCommand turnCommand = iter.next();
				if (turnCommand.getTurn() == currentTurn) {
					iter.remove();
					
					addCurrentTurnDone();
					if (currentTurnDone > NUMBER_TURN_DONE_TO_MOVE_TO_NEXT_TURN) {
						throw new Error("To much turn commands in one turn");
					}
					
					executeTurnCommand(turnCommand);
				} else if (turnCommand.getTurn() < currentTurn) {
					// Some thing done wrong here
					throw new Error("Process a previous turn is wrong");
				}
			}
		}
	}

	@Override
	public void update(float delta) {
		if(!handShaked) {
			handShakeDelay -= delta;
			if (beginTurn == 0 && handShakeDelay <= 0) {
				handShakeDelay += HAND_SHAKE_DELAY_TIME;
				long randomSeed = System.currentTimeMillis();
				playerName = Global.multiplayer.getPlayerName();
				connection.sendTCP(new HandShakeCommand(randomSeed, playerName, Config.getStarsUpgrade()));
			}
		} else {
			// currentTurn above lastTurn means this turn's world steps are not finished; otherwise
			// the turn's commands are still awaited.
			if(currentTurn > lastTurn) {
				sleepDeltaTime += delta;
				// Sending happens only at the start of a turn's cycle, and lastSendedTurn also
				// stops a second send in the same turn.
				if (inTurnCycle == 0) {
					sendTurnCommand();
				}
				// A turn runs 8 fixed world steps of 0.025 seconds each
				while(inTurnCycle < 8 && sleepDeltaTime >= 0.025f) {
					sleepDeltaTime -= 0.025f;
					world.setDelta(0.025f);
					world.process();
					inTurnCycle++;
				}
				// The eight steps may span several frames; once they are done, the turn's commands
				// are processed on later updates.
				if(inTurnCycle == 8) {
					inTurnCycle = 0;
					lastTurn = currentTurn;
				}
			} else {
				processSystem();
				// nextTurn also clears the count for the new turn.
				if (currentTurnDone == NUMBER_TURN_DONE_TO_MOVE_TO_NEXT_TURN) {
					nextTurn();
				}
			}
		}
	}

	/**
	 * Gives each new local command a turn of the same parity as beginTurn, at most two turns
	 * ahead. For example, with beginTurn 1 and currentTurn 4 the first call gives 6, lowered to 5
	 * for parity. A second call in turn 4 gives 7, which is more than two ahead, so it falls back
	 * to 5 and the earlier command for turn 5 is replaced. addTurnCommand calls this under
	 * turnCommandLock.
	 */
	public int useNextAvailableTurn() {
		if (nextAvailableTurn < currentTurn) {
			nextAvailableTurn = currentTurn + 2;
			if(nextAvailableTurn % 2 != beginTurn) {
				nextAvailableTurn--;
			}
		} else {
			nextAvailableTurn += 2;	
		}
		if (nextAvailableTurn - currentTurn > 2) {
			nextAvailableTurn -= 2;
			// Too far ahead: reuse the previous turn slot and drop the
			// commands already queued for it
			Iterator<TurnCommand> iter = pendingTurnCommands.iterator();
			while (iter.hasNext()) {
				TurnCommand turnCommand = iter.next();
				if (turnCommand.getTurn() == nextAvailableTurn) {
					sendTurnCommands.remove(turnCommand);
					if (!(turnCommand instanceof TurnDoneCommand))
						iter.remove();
				}
			}

		}
		return nextAvailableTurn;
	}
}
