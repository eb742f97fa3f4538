/*
 * Connects a kryonet Server and Client over the loopback address and puts one Peer on each end,
 * without scenes, to check the turn lockstep. Each Peer has a World whose only system counts steps
 * and notes the first step at which the shared state shows U.PLAYER attacking, plus a
 * TurnCommandManagerMultiplayer bound to its connection. The test loop drives Director and both
 * managers until both peers have seen the attack. It then compares the first random draw after the
 * handshake and the attack step on the two sides.
 */
package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import org.junit.Test;

import com.artemis.World;
import com.artemis.systems.VoidEntitySystem;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.talvovex.teemo.TestGdx;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.HandShakeCommand;

public class MultiplayerTest {

	/** One side of a PvP battle without scenes: a world that counts its steps and the lockstep. */
	static class Peer extends HandShakeCommand.HandShakeDoneRunnable {
		final LevelShared shared = new LevelShared();
		final World world = new World();
		TurnCommandManagerMultiplayer turns;
		/**
		 * attackStep stays -1 until the attack is first seen; firstDraw is the first Global.rand
		 * value taken after the handshake.
		 */
		int steps, attackStep = -1, firstDraw;
		boolean started;

		Peer(int beginTurn, Connection connection) {
			world.setSystem(new VoidEntitySystem() {
				protected void processSystem() {
					steps++;
					// Only the first step that sees U.PLAYER attacking is kept.
					if (attackStep < 0 && shared.isAttacking(U.PLAYER)) {
						attackStep = steps;
					}
				}
			});
			world.initialize();
			// beginTurn 0 plays U.PLAYER and beginTurn 1 plays U.PLAYER_SECOND.
			shared.setPreferSide(beginTurn == 0 ? U.PLAYER : U.PLAYER_SECOND);
			// The Peer passes itself as the HandShakeDoneRunnable, so run() marks when this side's
			// handshake is done.
			turns = new TurnCommandManagerMultiplayer(beginTurn, connection, world, shared,
					new LevelValues[] { new LevelValues(), new LevelValues() }, null, null, this);
			// Puts the manager's listener on this end's connection so it receives the other peer's
			// messages.
			connection.addListener(turns.getNetworkListener());
		}

		public void run() {
			started = true;
			// Drawn right after the handshake, so equal draws on both peers show that Global.rand
			// got the same seed on each side.
			firstDraw = Global.rand.nextInt();
		}
	}

	@Test
	public void handshakeSeedsBothSidesAlikeAndACommandRunsOnBothInItsTurn() throws Exception {
		TestGdx.setUp();
		Config.init();
		Director.init();
		Global.multiplayer = new Multiplayer();
		Server server = new Server();
		Client client = new Client();
		// Both ends register the same classes through the same method, which kryo needs so each
		// side can read what the other sends.
		Global.multiplayer.registerAllWithKryo(server.getKryo());
		Global.multiplayer.registerAllWithKryo(client.getKryo());
		final Connection[] accepted = new Connection[1];
		server.addListener(new Listener() {
			public void connected(Connection connection) {
				accepted[0] = connection;
			}
		});
		server.start();
		server.bind(new InetSocketAddress("127.0.0.1", 52147), null);
		client.start();
		client.connect(5000, "127.0.0.1", 52147);
		// connected fires on the server's own thread, so the test polls until it holds the
		// accepted Connection.
		while (accepted[0] == null) {
			Thread.sleep(10);
		}
		Peer host = new Peer(0, accepted[0]);
		Peer guest = new Peer(1, client);
		AttackDefendCommand attack = null;
		// Runs at most 1000 rounds of 0.05 each and stops early once both peers have seen the
		// attack.
		for (int i = 0; i < 1000 && (guest.attackStep < 0 || host.attackStep < 0); i++) {
			Director.update(0.05f);
			host.turns.update(0.05f);
			guest.turns.update(0.05f);
			// The attack is queued once, by the host, and only after both handshakes are done.
			if (attack == null && host.started && guest.started) {
				attack = new AttackDefendCommand(U.PLAYER, true);
				host.turns.addTurnCommand(attack);
			}
			Thread.sleep(5);
		}
		client.stop();
		server.stop();
		// Equal first draws show that the handshake seeded both sides alike.
		assertEquals(host.firstDraw, guest.firstDraw);
		// Turn T is 8 steps; its commands run after them, so step 8 * (T + 1) + 1 is the first to
		// see the order, on both sides.
		assertEquals(8 * (attack.getTurn() + 1) + 1, host.attackStep);
		assertEquals(host.attackStep, guest.attackStep);
	}
}
