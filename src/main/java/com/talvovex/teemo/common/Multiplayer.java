/*
 * Runs LAN two-player matches over kryonet, with the host as a Server on TCP 52047 and UDP 52048,
 * and the guest as a Client. discoverHosts broadcasts on UDP and opens a short-lived client to
 * each host that replies, to ask for its DeviceMID. makeBattle connects a client that sends
 * HaveBattle. If the host accepts, both sides enter MapSelectScene and trade MapIndexMessage. The
 * host counts two readies and sends REQUEST_START_GAME, and then both sides load the same
 * LevelScene. inMultiplaying, readyCount and selectedMapIndex are shared between listener threads
 * and UI callbacks, so scene changes are posted to the update thread.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.chat.HostListScene;
import com.talvovex.teemo.chat.LevelScene;
import com.talvovex.teemo.chat.MainMenuScreen;
import com.talvovex.teemo.chat.MapSelectScene;
import com.talvovex.teemo.chat.PauseScene;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnDoneCommand;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

public class Multiplayer {
	/**
	 * These codes travel as bare Integer objects over TCP, and receivers compare their int value,
	 * so both peers must use the same numbers.
	 */
	public static final int REQUEST_DEVICE_MID = 0;
	public static final int REQUEST_DEVICE_MID_CANCELLED = 1;
	public static final int REQUEST_CHOOSE_MAP = 3;
	public static final int REQUEST_START_GAME = 5;
	public static final int MESSAGE_DENY_BATTLE = 2;
	public static final int MESSAGE_PAUSE = 6;
	public static final int MESSAGE_READY = 4;
	public static final int MESSAGE_QUIT = 8;
	public static final int MESSAGE_RESUME = 7;
	public static final int MESSAGE_BATTLE_COMPLETE = 9;

	private static final String ERROR_STRING = "ERROR";
	/**
	 * The host passes 0 to LevelScene through letStartGame and the client passes 1, so each side
	 * knows its turn order.
	 */
	private static final int SERVER_BEGIN_TURN = 0;
	private static final int CLIENT_BEGIN_TURN = 1;

	/**
	 * Stays ERROR until computeDeveiceMID runs; it is sent to other peers in DeviceMID and
	 * HaveBattle.
	 */
	String deviceMID = ERROR_STRING;
	String deviceIP = ERROR_STRING;

	private Thread discoverThread = null;
	/**
	 * Volatile because the discovery thread writes it while cancelDiscoverHostsIfHave reads and
	 * closes it from the caller's thread.
	 */
	volatile DatagramSocket discoverThreadSocket = null;
	/**
	 * Marks this device as busy: the host then answers discovery with a cancel, and quit or deny
	 * messages tear the connection down only while it is set.
	 */
	volatile boolean inMultiplaying = false;

	private Server server = null;
	private Client client = null;

	/**
	 * Counts readies on the host, both the local callback and the peer's MESSAGE_READY; it is
	 * reset to 0 whenever map selection begins.
	 */
	int readyCount = 0;
	int selectedMapIndex = 0;

	/**
	 * MESSAGE_QUIT goes out before close so the peer's listener shows its quit message and leaves
	 * the match.
	 */
	public void dispose() {
		if (server != null) {
			server.sendToAllTCP(MESSAGE_QUIT);
			server.close();
			server.stop();
			server = null;
			deviceMID = ERROR_STRING;
		}
		if (client != null) {
			client.sendTCP(MESSAGE_QUIT);
			client.close();
			client.stop();
			client = null;
		}
	}

	public void computeDeveiceMID() {
		deviceIP = Global.platformSpecific.getDeviceIPAddress();

		String[] arrIP = deviceIP.split("\\.");

		if (Config.getPlayerName().length() > 0) {
			deviceMID = Config.getPlayerName();
		} else {
			deviceMID = Global.platformSpecific.getDeviceModel();
		}

		if (arrIP.length >= 4) {
			deviceMID = deviceMID + " (LAN." + arrIP[2] + "." + arrIP[3] + ")";
		}
	}

	/**
	 * Throws an Error on a second call. The identity is computed before the server starts so that
	 * DeviceMID replies already carry the name and IP.
	 */
	public void bindServer() {
		if (server != null) {
			throw new Error("Already bind server");
		}

		computeDeveiceMID();

		server = new Server();
		runServer(server);
	}

	public interface DeviceMIDReceiver {
		void receive(String deviceMID, String ip, int multiplayerCodeVersion);
	}

	/**
	 * Stops any earlier discovery and then searches on a new thread. receiver is called from
	 * kryonet threads once for each host that answers with its identity.
	 */
	public void discoverHosts(final DeviceMIDReceiver receiver) {

		cancelDiscoverHostsIfHave();

		discoverThread = new Thread(new Runnable() {
			public void run() {

				final Listener listener = new Listener() {
					// Each discovered host gets its own client, which asks for the identity as
					// soon as TCP connects.
					public void connected(Connection connection) {
						connection.sendTCP(REQUEST_DEVICE_MID);
					}

					public void received(Connection connection, Object object) {
						if (object instanceof DeviceMID) {
							DeviceMID deviceMID = (DeviceMID) object;

							receiver.receive(deviceMID.deviceMID, deviceMID.ipAddress,
									deviceMID.multiplayerCodeVersion);
						}
						// The identity or its cancel is the host's only answer: this client is done
						if (object instanceof DeviceMID
								|| Integer.valueOf(REQUEST_DEVICE_MID_CANCELLED).equals(object)) {
							connection.getEndPoint().stop();
						}
					}
				};

				Client client = new Client();

				// This thread keeps its own socket: a later discovery replaces the field.
				DatagramSocket socket = null;
				discoverThreadSocket = null;
				try {
					discoverThreadSocket = socket = new DatagramSocket();

					// Discovery goes to UDP port 52048, the same UDP port the server binds next to
					// TCP 52047.
					// Client.broadcast is private in this kryonet version.
					java.lang.reflect.Method broadcast = Client.class.getDeclaredMethod("broadcast",
							int.class, DatagramSocket.class);
					broadcast.setAccessible(true);
					broadcast.invoke(client, 52048, socket);
					// The timeout applies to each receive, so discovery ends 15 seconds after the
					// last reply packet, not 15 seconds after the start.
					socket.setSoTimeout(15000);

					while (true) {
						// A zero-length buffer is enough because only the sender's address is
						// used.
						DatagramPacket packet = new DatagramPacket(new byte[0], 0);
						try {
							socket.receive(packet);
						} catch (SocketTimeoutException ex) {
							if (Global.DEBUG) {
								Gdx.app.log("kryonet", "Host discovery timed out.");
							}
							break;
						} catch (SocketException ex) {
							if (Global.DEBUG) {
								ex.printStackTrace();
							}
							break;
						}
						if (Global.DEBUG) {
							Gdx.app.log("kryonet", "Discovered server: " + packet.getAddress());
						}

						InetAddress ia = packet.getAddress();
						// This device's own server also answers the broadcast; its reply is
						// skipped so it never lists itself.
						if (ia.isLoopbackAddress() || ia.getHostAddress().equals(deviceIP)) {
							continue;
						}

						// The loading icon is hidden once a foreign host answers, though the
						// search goes on.
						Director.showLoadingIcon = false;

						try {
							Client newClient = new Client();
							registerAllWithKryo(newClient.getKryo());
							newClient.addListener(listener);
							newClient.start();
							// A failed connect to one host is only logged, and the loop keeps
							// waiting for further replies.
							newClient.connect(10000, ia, 52047, 52048);
						} catch (IOException ex) {
							if (Global.DEBUG) {
								ex.printStackTrace();
							}
						}
					}
				} catch (Exception ex) {
					Gdx.app.log("kryonet", "Host discovery failed.", ex);
					Global.platformSpecific.showBackgroundMessage("Error can not discover hosts!");
				} finally {
					Director.showLoadingIcon = false;
					if (socket != null) {
						socket.close();
					}
					try {
						// Disposes the client used only to send the broadcast; the per-host
						// clients stop themselves after their answer.
						client.dispose();
					} catch (IOException ex) {
						if (Global.DEBUG) {
							ex.printStackTrace();
						}
					}
				}
			}
		});
		try {
			// The flag is set before start so that the thread's finally block can clear it.
			Director.showLoadingIcon = true;
			discoverThread.start();
		} catch (Exception ex) {
			discoverThread = null;
			Director.showLoadingIcon = false;
			if (Global.DEBUG) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Does not wait for the thread: closing its socket unblocks receive, and that thread then
	 * exits through its finally block.
	 */
	public void cancelDiscoverHostsIfHave() {
		if (discoverThread != null) {
			if (discoverThreadSocket != null) {
				discoverThreadSocket.close();
			}
			discoverThread = null;
		}
	}

	/**
	 * Both ends must register the same classes in this same order, because Kryo assigns class IDs
	 * by registration order.
	 */
	final void registerAllWithKryo(Kryo kryo) {
		kryo.register(EncryptInt.class);
		kryo.register(DeviceMID.class);
		kryo.register(HaveBattle.class);
		kryo.register(MapSelectScene.MapIndexMessage.class);
		kryo.register(ChatMessage.class);
		kryo.register(HashMap.class);
		kryo.register(ArrayList.class);
		kryo.register(TurnCommand.class);
		kryo.register(HandShakeCommand.class);
		kryo.register(AttackDefendCommand.class);
		kryo.register(TurnDoneCommand.class);
		kryo.register(SelectCommand.class);
		kryo.register(ReinforceCommand.class);
		kryo.register(BuyResourceCommand.class);
		kryo.register(BuildAtCommand.class);
		kryo.register(SuperWeaponFireAtCommand.class);
		kryo.register(ThunderCommand.class);
		kryo.register(ProduceDef.ProductType.class);
	}

	/**
	 * Tells the peer to start before the host builds its own LevelScene. async posts the scene
	 * change to the update thread, which is needed when this is called from a network or ready
	 * callback.
	 */
	final void letStartGame(final Connection connection, final int mapIndex, boolean async) {

		connection.sendTCP(REQUEST_START_GAME);

		final Runnable runnable = new Runnable() {
			public void run() {
				Director.changeScene(new LevelScene(loadLevelDefBaseOnMapIndex(mapIndex),
						connection, SERVER_BEGIN_TURN));
			}
		};

		if (async) {
			Director.postRunOnUpdateThread(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * For mapIndex 2 this loads levels/27 and sets def.index to 27.
	 */
	final LevelDef loadLevelDefBaseOnMapIndex(int mapIndex) {
		LevelDef def = LevelDef
				.fixProperties((LevelDef) Helper.loadJsonObject(
						Gdx.files.internal(String.format("levels/%d", 25 + mapIndex)),
						LevelDef.class, false));

		def.index = 25 + mapIndex;

		return def;
	}

	/**
	 * A pause opens PauseScene only over a LevelScene, and a resume closes it only while
	 * PauseScene is top-most, so repeated or out-of-order messages do nothing.
	 */
	final void handlePauseResume(final Connection connection, final int pauseOrResume) {
		Director.postRunOnUpdateThread(new Runnable() {
			public void run() {
				if (pauseOrResume == MESSAGE_PAUSE) {
					if (Director.getTopMostScene() instanceof LevelScene) {
						Director.setChildScene(new PauseScene(connection));
					}
				} else if (pauseOrResume == MESSAGE_RESUME) {
					if (Director.getTopMostScene() instanceof PauseScene) {
						Director.closeChildScene();
					}
				}
			}
		});
	}

	/**
	 * Guest side: it registers the classes, reacts to host codes, and connects with a blocking
	 * call of up to 10 seconds.
	 */
	private void runClient(Client client, final String host) {
		registerAllWithKryo(client.getKryo());

		client.addListener(new Listener() {

			public void connected(final Connection connection) {
				// Asks the host to accept a battle and shows it this device's identity.
				connection.sendTCP(new HaveBattle(deviceMID));
			}

			@Override
			public void disconnected(Connection connection) {
				inMultiplaying = false;
			}

			public void received(final Connection connection, Object object) {
				if (object instanceof Integer) {
					int code = ((Integer) object).intValue();
					// The host accepted. Here MapSelectScene gets null where the host passes its
					// ready callback.
					if (code == REQUEST_CHOOSE_MAP) {
						inMultiplaying = true;
						readyCount = 0;
						selectedMapIndex = 0;
						Director.postRunOnUpdateThread(new Runnable() {
							public void run() {
								Director.changeScene(new MapSelectScene(connection, null));
							}
						});
					} else if (code == REQUEST_START_GAME) {
						Director.postRunOnUpdateThread(new Runnable() {
							public void run() {
								// Uses the index from the last MapIndexMessage, so the same level
								// file as on the host.
								Director.changeScene(new LevelScene(loadLevelDefBaseOnMapIndex(selectedMapIndex),
										connection, CLIENT_BEGIN_TURN));
							}
						});
					} else if (code == MESSAGE_PAUSE || code == MESSAGE_RESUME) {
						handlePauseResume(connection, code);
					} else if (code == MESSAGE_DENY_BATTLE || code == MESSAGE_QUIT) {
						String msg = "Your opponent has quited";

						if (code == MESSAGE_DENY_BATTLE) {
							msg = "Your invite has been canceled or time out";
						} else {
							msg = "Your opponent has quited";
						}

						Global.platformSpecific.showBackgroundMessage(msg);
						// Tears down only during a match: the connection, then the client's end
						// point, before returning to the host list.
						if (inMultiplaying) {
							connection.close();

							connection.getEndPoint().close();
							connection.getEndPoint().stop();

							inMultiplaying = false;
							Director.postRunOnUpdateThread(new Runnable() {
								public void run() {
									Director.changeScene(new HostListScene());
								}
							});
						}
					} else if (code == MESSAGE_READY) {

					} else if (code == MESSAGE_BATTLE_COMPLETE) {
						inMultiplaying = false;
						connection.close();
					}
				} else if (object instanceof MapSelectScene.MapIndexMessage) {
					MapSelectScene.MapIndexMessage msg = (MapSelectScene.MapIndexMessage) object;
					selectedMapIndex = msg.index;

					// Echoes once, as the host does, so both peers end with the same
					// selectedMapIndex.
					msg.hopCount++;
					if (msg.hopCount < 2) {
						connection.sendTCP(msg);
					}
				}
			}
		});

		client.start();

		try {
			client.connect(10000, InetAddress.getByName(host), 52047, 52048);
		} catch (IOException ex) {
			if (Global.DEBUG) {
				ex.printStackTrace();
			}
			// The invite never reached the host: as on a denied invite, back to the host list
			Global.platformSpecific.showBackgroundMessage("Your invite has been canceled or time out");
			inMultiplaying = false;
			client.stop();
			Director.postRunOnUpdateThread(new Runnable() {
				public void run() {
					Director.changeScene(new HostListScene());
				}
			});
		}
	}

	/**
	 * Host side: it registers the classes, answers discovery and invites, counts readies, then
	 * binds the ports.
	 */
	private void runServer(Server server) {
		registerAllWithKryo(server.getKryo());

		server.addListener(new Listener() {

			public void disconnected(Connection connection) {
				inMultiplaying = false;
			}

			public void received(final Connection connection, Object object) {
				if (object instanceof HaveBattle) {
					HaveBattle haveBattle = (HaveBattle) object;
					// The invite becomes a notification. The first Runnable accepts it and the
					// second sends a deny, which the guest shows as a cancelled invite.
					Director
							.getNotification()
							.addNotification("Multiplayer",
									"Have battle with " + haveBattle.fromDeviceMID + "?",
									new Runnable() {
										public void run() {

											inMultiplaying = true;
											// The guest then opens its own MapSelectScene through
											// REQUEST_CHOOSE_MAP.
											connection.sendTCP(REQUEST_CHOOSE_MAP);

											readyCount = 0;
											selectedMapIndex = 0;
											Director.postRunOnUpdateThread(new Runnable() {
												public void run() {
													Director.changeScene(new MapSelectScene(
															connection, new Runnable() {
																public void run() {
																	connection.sendTCP(MESSAGE_READY);
																	// The match starts only when both readies are
																	// counted: this local callback and the peer's
																	// MESSAGE_READY. Either may arrive first, on its
																	// own thread, and only the one that brings the
																	// count to 2 starts the game.
																	synchronized (Multiplayer.this) {
																		if (++readyCount == 2) {
																			letStartGame(connection, selectedMapIndex,
																					true);
																		}
																	}
																}
															}));
												}
											});
										}
									}, new Runnable() {
										public void run() {
											connection.sendTCP(MESSAGE_DENY_BATTLE);
										}
									});
				} else if (object instanceof Integer) {
					int code = (Integer) object;

					if (code == REQUEST_DEVICE_MID) {
						// A busy host replies with the cancel code, so discovery clients stop
						// without listing it. Version 1 is the code version it reports.
						if (!inMultiplaying) {
							connection.sendTCP(new DeviceMID(deviceMID, deviceIP, 1));
						} else {
							connection.sendTCP(REQUEST_DEVICE_MID_CANCELLED);
						}
					} else if (code == REQUEST_DEVICE_MID_CANCELLED) {

					} else if (code == MESSAGE_QUIT) {
						Global.platformSpecific.showBackgroundMessage("Your opponent has quited");
						// The host returns to the main menu, while a guest returns to the host
						// list.
						if (inMultiplaying) {
							connection.close();

							inMultiplaying = false;
							Director.postRunOnUpdateThread(new Runnable() {
								public void run() {
									Director.changeScene(new MainMenuScreen());
								}
							});
						}
					} else if (code == REQUEST_CHOOSE_MAP) {

					} else if (code == REQUEST_START_GAME) {

					} else if (code == MESSAGE_READY) {
						// The same lock as the local ready callback, so only the second ready of
						// the two starts the game.
						synchronized (Multiplayer.this) {
							if (++readyCount == 2) {
								letStartGame(connection, selectedMapIndex, true);
							}
						}
					} else if (code == MESSAGE_PAUSE || code == MESSAGE_RESUME) {
						handlePauseResume(connection, code);
					} else if (code == MESSAGE_BATTLE_COMPLETE) {
						inMultiplaying = false;
						connection.close();
					}

				} else if (object instanceof MapSelectScene.MapIndexMessage) {
					MapSelectScene.MapIndexMessage msg = (MapSelectScene.MapIndexMessage) object;
					selectedMapIndex = msg.index;

					// Each hop increments the counter, so a message arriving with 0 is echoed back
					// once with 1. That echo reaches 2 on return and is not resent, so both peers
					// agree on selectedMapIndex without an endless ping-pong.
					msg.hopCount++;
					if (msg.hopCount < 2) {
						connection.sendTCP(msg);
					}
				}
			}
		});

		server.start();
		try {
			// If bind fails, a message is shown and the server is left started but unbound.
			server.bind(52047, 52048);
		} catch (IOException ex) {
			inMultiplaying = false;
			Global.platformSpecific.showBackgroundMessage("Error create server for multiplayer!");
			if (Global.DEBUG) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Kryo needs the no-argument constructor to build instances when it reads them. Fields default
	 * to ERROR and -1 until they are filled.
	 */
	static class DeviceMID {
		public String deviceMID = ERROR_STRING;
		public String ipAddress = ERROR_STRING;
		public int multiplayerCodeVersion = -1;

		DeviceMID() {
		}

		public DeviceMID(String deviceMID, String ipAddress, int multiplayerCodeVersion) {
			this.deviceMID = deviceMID;
			this.ipAddress = ipAddress;
			this.multiplayerCodeVersion = multiplayerCodeVersion;
		}
	}

	public String getDeviceMID() {
		return deviceMID;
	}

	/**
	 * Falls back to deviceMID when no name is configured; deviceMID is ERROR before
	 * computeDeveiceMID runs.
	 */
	public String getPlayerName() {
		String s = Config.getPlayerName();
		return s != null && s.length() > 0 ? s : deviceMID;
	}

	static class HaveBattle {
		public String fromDeviceMID = ERROR_STRING;

		HaveBattle() {
		}

		public HaveBattle(String fromDeviceMID) {
			this.fromDeviceMID = fromDeviceMID;
		}
	}

	public static class ChatMessage {
		public String content = "";

		public ChatMessage() {

		}

		public ChatMessage(String content) {
			this.content = content;
		}
	}

	/**
	 * Marks the device busy before connecting, so its own server refuses discovery while the
	 * invite is pending.
	 */
	public void makeBattle(String ipHost) {
		cancelDiscoverHostsIfHave();
		inMultiplaying = true;
		client = new Client();
		runClient(client, ipHost);
	}
}
