/*
 * Runs the game's score submission and board fetching against a local HighscoreServer on a free
 * port, whose address reaches HighscoreClient through a system property set before each test. The
 * platform is replaced with one that records background messages instead of showing them, so the
 * tests assert on what the player would be told. Boards fetch in the background, and waitForFetch
 * keeps updating the Director until needsFetch clears.
 */
package com.talvovex.teemo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.sun.net.httpserver.HttpServer;
import com.talvovex.teemo.TestGdx;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.GdxPlatform;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.HighscoreClient;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

import highscore.HighscoreServer;

/** Both boards through the game's submit and fetch code, against the stand-in server. */
public class HighscoreTest {

	static HttpServer server;
	static String url;
	static final ArrayList<String> messages = new ArrayList<String>();

	@BeforeClass
	public static void setUp() throws Exception {
		TestGdx.startGame();
		Global.platformSpecific = new GdxPlatform() {
			@Override
			public void showBackgroundMessage(String content) {
				messages.add(content);
			}
		};
		// Port 0 lets the system pick a free port, which is read back from the server's address to
		// build the URL.
		server = HighscoreServer.start(0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterClass
	public static void tearDown() {
		server.stop(0);
		// A plain platform is put back so later test classes do not keep recording messages into
		// this list.
		Global.platformSpecific = new PlatformSpecific(PlatformSpecific.PlatformType.Android_Desktop);
	}

	@Before
	public void clear() {
		// The property is set again before every test because
		// serverDownShowsMessagesAndEmptyBoards points it at a closed port.
		System.setProperty(HighscoreClient.URL_PROPERTY, url);
		messages.clear();
	}

	@Test(timeout = 20000)
	public void scoresAreSubmittedAndShownRanked() throws Exception {
		new PlayerNameInputResult(new SubmitScoreAction(new EndlessResultScene(3, 1, 60, 500))).get("Ann");
		// Two endless scores are submitted, 500 by Ann and 900 by Bo b; the name with a space
		// comes back as given.
		new PlayerNameInputResult(new SubmitScoreAction(new EndlessResultScene(5, 1, 90, 900))).get("Bo b");
		LevelMapScene map = new LevelMapScene();
		map.totalScore.set(70);
		// The story score is the map's total of 70, submitted under Cy, who also becomes the
		// stored player name.
		new ScoreNameCallback(new NameDialogOpener(map)).get("Cy");
		assertEquals("Cy", Config.getPlayerName());
		assertTrue(messages.isEmpty());

		Director.update(0);
		// After this update a HighscoreScene is on top, in story mode.
		HighscoreScene board = (HighscoreScene) Director.getTopMostScene();
		assertTrue(board.storyMode);
		waitForFetch(board);
		// Endless entries come back highest first: 900 before 500.
		assertEquals(Arrays.asList("Bo b", "Ann"), board.endlessNames);
		assertEquals(Arrays.asList(900, 500), board.endlessScores);
		assertEquals(Arrays.asList("Cy"), board.storyNames);
		assertEquals(Arrays.asList(70), board.storyScores);
	}

	@Test
	public void blankNameIsRefused() {
		new PlayerNameInputResult(new SubmitScoreAction(new EndlessResultScene(1, 1, 1, 10))).get("");
		new ScoreNameCallback(new NameDialogOpener(new LevelMapScene())).get(null);
		assertEquals(Arrays.asList(S.can_not_submit_blank_name, S.can_not_submit_blank_name), messages);
	}

	@Test
	public void refusedRequestIsAFailureAndFillsNothing() {
		// For a board the server refuses, postScore returns false, and getHighscores leaves both
		// lists empty.
		assertFalse(HighscoreClient.postScore("unknown", "Ann", 1, "d"));
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> scores = new ArrayList<Integer>();
		HighscoreClient.getHighscores("unknown", names, scores);
		assertTrue(names.isEmpty() && scores.isEmpty());
	}

	@Test(timeout = 20000)
	public void serverDownShowsMessagesAndEmptyBoards() throws Exception {
		// Opening and closing a socket yields a local port with nothing listening, so every
		// request fails to connect.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		System.setProperty(HighscoreClient.URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
		new PlayerNameInputResult(new SubmitScoreAction(new EndlessResultScene(1, 1, 1, 10))).get("Dee");
		assertEquals(Arrays.asList(S.can_not_submit_score), messages);
		// The failed submit still stores the name and tells the player once.
		assertEquals("Dee", Config.getPlayerName());

		HighscoreScene board = new HighscoreScene(false);
		Director.setChildScene(board);
		Director.update(0);
		waitForFetch(board);
		assertTrue(board.endlessNames.isEmpty() && board.storyNames.isEmpty());
		// The loading icon is off again after the failed fetch.
		assertFalse(Director.showLoadingIcon);
		// On both boards, the first child of the table inside the scroll pane must lie wholly
		// within the pane once it is laid out.
		for (Window window : new Window[] { board.storyWindow, board.endlessWindow }) {
			window.validate();
			ScrollPane pane = (ScrollPane) window.getChildren().peek();
			pane.validate();
			Actor note = ((Table) pane.getWidget()).getChildren().first();
			assertTrue(note.getX() >= 0 && note.getRight() <= pane.getWidth());
			assertTrue(note.getY() >= 0 && note.getTop() <= pane.getHeight());
		}
	}

	static void waitForFetch(HighscoreScene board) throws InterruptedException {
		while (board.needsFetch) {
			// Sleeping between updates gives the fetch thread time to finish; the tests' 20 s
			// timeouts bound this loop if needsFetch never clears.
			Thread.sleep(10);
			Director.update(0);
		}
	}
}
