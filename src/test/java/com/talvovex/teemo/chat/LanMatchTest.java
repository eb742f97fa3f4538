package com.talvovex.teemo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.talvovex.teemo.TestGdx;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.PlatformSpecific;

/**
 * A host and a guest Multiplayer in one program, over 127.0.0.1. They share the one Director, so
 * each side's scene is caught while it is the top one. Host discovery (UDP broadcast) never runs:
 * Global.multiplayer, which the host list uses, finds nothing.
 */
public class LanMatchTest {

	static final ArrayList<String> messages = new ArrayList<String>();
	static PlatformSpecific platform;
	static Multiplayer multiplayer;
	Multiplayer host, guest;

	@BeforeClass
	public static void setUpClass() {
		TestGdx.startGame();
		// The originals are kept so that tearDownClass can restore them.
		platform = Global.platformSpecific;
		multiplayer = Global.multiplayer;
		Global.platformSpecific = new PlatformSpecific(PlatformSpecific.PlatformType.Android_Desktop) {
			public void showBackgroundMessage(String content) {
				messages.add(content);
			}
		};
		Global.multiplayer = new Multiplayer() {
			public void discoverHosts(DeviceMIDReceiver receiver) {
			}
		};
	}

	@AfterClass
	public static void tearDownClass() {
		Global.platformSpecific = platform;
		Global.multiplayer = multiplayer;
	}

	@Before
	public void setUp() {
		messages.clear();
		host = new Multiplayer();
		guest = new Multiplayer();
		// Only the host binds a server; the guest connects when makeBattle is called.
		host.bindServer();
	}

	@After
	public void tearDown() throws Exception {
		host.dispose();
		// Late messages of this match (quit answers, scene changes) land before the next test, and
		// the guest has closed on the host's quit before it closes itself: kryonet's Client.close
		// deadlocks when its own thread and another close it at once.
		for (int i = 0; i < 50; i++) {
			step();
		}
		guest.dispose();
		// An empty scene on top means the next test's steps no longer update this match's scenes.
		Director.changeScene(new ExtendedScene() {
			public void update(float delta) {
			}

			public void render() {
			}
		});
		step();
	}

	static void step() throws InterruptedException {
		// The real sleep between updates gives the kryonet threads time to deliver messages for
		// the next update to handle.
		Director.update(0.02f);
		Thread.sleep(10);
	}

	static void click(Actor actor) {
		// Calls clicked on each ClickListener directly with a null event, bypassing the touch path
		// and layout.
		for (EventListener listener : actor.getListeners()) {
			if (listener instanceof ClickListener) {
				((ClickListener) listener).clicked(null, 0, 0);
			}
		}
	}

	/** Waits for the host's notice, opens it and clicks OK (3) or cancel (4) in its dialog. */
	static void answerInvite(int button) throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about 5 s, for the invitation notice to arrive
		// from the network thread.
		for (int i = 0; i < 500 && Director.getNotification().getActors().size == 0; i++) {
			Thread.sleep(10);
		}
		// Clicking the notice adds its dialog as the last notification actor, whose button is then
		// clicked.
		click(Director.getNotification().getActors().peek());
		click(((Group) Director.getNotification().getActors().peek()).getChildren().get(button));
	}

	static int mapIndex(Multiplayer side) {
		// Each side keeps its own private selectedMapIndex, which the tests compare to see the
		// choice shared.
		return BattleHarness.<Integer>get(side, "selectedMapIndex");
	}

	/** Returns the host's and the guest's map choice scenes. */
	MapSelectScene[] startMatch() throws Exception {
		guest.makeBattle("127.0.0.1");
		// Holding the Director's queue makes the guest's scene change wait until the host's is
		// queued, so each side's scene is the top one for an update.
		Field queue = Director.class.getDeclaredField("queue");
		queue.setAccessible(true);
		synchronized (queue.get(null)) {
			answerInvite(3);
			Director.update(0.02f);
		}
		MapSelectScene[] scenes = new MapSelectScene[2];
		for (int i = 0; i < 500 && scenes[1] == null; i++) {
			step();
			ExtendedScene top = Director.getTopMostScene();
			if (top instanceof MapSelectScene) {
				// The scene with a readyCallback goes to slot 0 and the other to slot 1; the loop
				// stops once slot 1 is filled, so slot 0 must already have been seen.
				scenes[((MapSelectScene) top).readyCallback != null ? 0 : 1] = (MapSelectScene) top;
			}
		}
		assertNotNull(scenes[0]);
		assertNotNull(scenes[1]);
		return scenes;
	}

	@Test
	public void acceptedInviteSharesMapAndChatAndBothReadiesStartTheBattle() throws Exception {
		MapSelectScene[] scenes = startMatch();
		// The host picks map 3, which must reach the guest's selectedMapIndex.
		new MapSelectRunnable(scenes[0], 3).run();
		BattleHarness.click(BattleHarness.<Actor>get(scenes[1], "chatLabel")); // the panel's words
		step();
		ChatScene chat = (ChatScene) Director.getTopMostScene();
		chat.sendAction.run(); // the untouched field only shows its hint
		chat.input.setText("hello");
		chat.sendAction.run();
		chat.back();
		// Steps until the host's history has the chat line and the guest holds map 3; both
		// histories must then be equal and end with the sent text.
		for (int i = 0; i < 500 && (scenes[0].chatHistory.isEmpty() || mapIndex(guest) != 3); i++) {
			step();
		}
		assertEquals(scenes[1].chatHistory, scenes[0].chatHistory);
		assertTrue(scenes[0].chatHistory.get(0).endsWith(" : hello"));
		assertEquals(3, mapIndex(guest));
		assertEquals(3, mapIndex(host));

		// The guest readies first, then the host, and the battle scene opens once both have.
		new ReadyRunnable(scenes[1]).run();
		new ReadyRunnable(scenes[0]).run();
		for (int i = 0; i < 500 && !(Director.getTopMostScene() instanceof LevelScene); i++) {
			step();
		}
		assertTrue(Director.getTopMostScene() instanceof LevelScene);
	}

	@Test
	public void aGuestLeavingSendsTheHostToTheMenuAndTheNextMatchSharesTheMap() throws Exception {
		new MapSelectRunnable(startMatch()[0], 3).run();
		for (int i = 0; i < 500 && mapIndex(host) != 3; i++) {
			step();
		}
		// Disposing the guest during the map choice sends the host back to the main menu with the
		// quit message.
		guest.dispose();
		for (int i = 0; i < 500 && !(Director.getTopMostScene() instanceof MainMenuScreen); i++) {
			step();
		}
		assertEquals("Your opponent has quited", messages.get(0));
		// A new guest starts a second match, and both sides must then hold the same map index.
		guest = new Multiplayer();
		startMatch();
		assertEquals(mapIndex(host), mapIndex(guest));
	}

	@Test
	public void deniedOrUnreachableInviteIsToldToTheGuestWhoReturnsToTheHostList() throws Exception {
		guest.makeBattle("127.0.0.1");
		// Cancelling (button 4) sends the guest back to the host list with the cancel-or-timeout
		// message.
		answerInvite(4);
		for (int i = 0; i < 500 && !(Director.getTopMostScene() instanceof HostListScene); i++) {
			step();
		}
		ExtendedScene list = Director.getTopMostScene();
		assertTrue(list instanceof HostListScene);
		assertEquals("Your invite has been canceled or time out", messages.get(0));

		host.dispose(); // no host answers now
		guest.makeBattle("127.0.0.1");
		// Waits for the list to be replaced: an unreachable host gives a new HostListScene and the
		// same message as a denial.
		for (int i = 0; i < 500 && Director.getTopMostScene() == list; i++) {
			step();
		}
		assertTrue(Director.getTopMostScene() instanceof HostListScene);
		assertEquals(Arrays.asList(messages.get(0), messages.get(0)), messages);
	}

	@Test
	public void hostLeavingTheMatchIsToldToTheGuestWhoseLinkCloses() throws Exception {
		MapSelectScene[] scenes = startMatch();
		// The host backs out of the map choice; the guest's connection closes, and it is told the
		// opponent quit.
		scenes[0].back();
		for (int i = 0; i < 500 && scenes[1].connection.isConnected(); i++) {
			step();
		}
		assertFalse(scenes[1].connection.isConnected());
		assertEquals("Your opponent has quited", messages.get(0));
	}

	@Test
	public void hostInAMatchAnswersThatItIsBusy() throws Exception {
		startMatch();
		final ArrayList<Object> answers = new ArrayList<Object>();
		// A third plain kryonet Client connects to the host's TCP and UDP ports while a match runs
		// and sends REQUEST_DEVICE_MID; the first Integer it gets back must be
		// REQUEST_DEVICE_MID_CANCELLED.
		Client asker = new Client();
		asker.addListener(new Listener() {
			public void received(Connection connection, Object object) {
				if (object instanceof Integer) {
					answers.add(object);
				}
			}
		});
		asker.start();
		asker.connect(5000, "127.0.0.1", 52047, 52048);
		asker.sendTCP(Multiplayer.REQUEST_DEVICE_MID);
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(10);
		}
		asker.stop();
		assertEquals(Multiplayer.REQUEST_DEVICE_MID_CANCELLED, answers.get(0));
	}
}
