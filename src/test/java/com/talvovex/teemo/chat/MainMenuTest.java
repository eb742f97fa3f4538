/*
 * Starts the real GameApp once, renders until the loading scene gives way, then checks each main
 * menu job by running the menu's runnables directly instead of tapping. The platform is replaced
 * with one that records the shared image and the exit request in static fields the tests read.
 * Each test opens a new MainMenuScreen and updates once so it is on top, and step(0) after an
 * action applies the queued scene change.
 */
package com.talvovex.teemo.chat;

import static com.talvovex.teemo.chat.BattleHarness.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.files.FileHandle;
import com.talvovex.teemo.TestGdx;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.GameApp;
import com.talvovex.teemo.common.GdxPlatform;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;

/** The start and every job of the main menu, through the menu's own runnables. */
public class MainMenuTest {

	/**
	 * The app is created once for the class, so the tests can call its lifecycle methods such as
	 * pause.
	 */
	static GameApp app = new GameApp();
	static ExtendedScene first;
	static FileHandle shared;
	static boolean exited;
	MainMenuScreen menu;

	@BeforeClass
	public static void start() {
		TestGdx.setUp();
		Global.platformSpecific = new GdxPlatform() {
			public void shareImage(FileHandle image) {
				shared = image;
			}

			public void onExit() {
				exited = true;
			}
		};
		ExtendedScene before = Director.getTopMostScene();
		app.create();
		// Assets load on a background thread, so this waits in time rather than in frames.
		long end = System.currentTimeMillis() + 60000;
		// Renders until the top scene changes or 60 s pass; first keeps whatever is on top then,
		// so a slow load fails loadingEndsInTheMenu instead of hanging.
		while (Director.getTopMostScene() == before && System.currentTimeMillis() < end) {
			app.render();
		}
		first = Director.getTopMostScene();
	}

	@Before
	public void openMenu() {
		Director.changeScene(new MainMenuScreen());
		Director.update(0);
		menu = (MainMenuScreen) Director.getTopMostScene();
	}

	@Test
	public void loadingEndsInTheMenu() {
		assertTrue(first instanceof MainMenuScreen);
		assertNotNull(Global.multiplayer);
	}

	@Test
	public void playOpensLevelZeroFirstThenTheMap() {
		new PlayClickRunnable(menu).run();
		// The first step opens level 0, and the second shows the overview scene on top of it.
		step(0);
		// Only level 0 opens the game overview on its first show.
		assertTrue(step(0) instanceof GameOverviewScene);
		new PlayClickRunnable(menu).run();
		assertTrue(step(0) instanceof LevelMapScene);
	}

	@Test
	public void settingsTogglesAreSavedOnPause() {
		boolean music = Config.isMusicEnable(), sound = Config.isSoundEnable();
		new MusicToggleRunnable(menu, 10, 10).run();
		new SoundToggleRunnable(menu, 10, 10).run();
		// pause stores the flipped toggles, and Config.init reads them back, so the check sees the
		// stored values.
		app.pause();
		Config.init();
		assertEquals(!music, Config.isMusicEnable());
		assertEquals(!sound, Config.isSoundEnable());
	}

	@Test
	public void nameDialogStoresTheName() {
		// The proxy answers any Input call by passing Zoe to the listener in its first argument,
		// as the name dialog's text request needs.
		Gdx.input = (Input) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Input.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						((TextInputListener) args[0]).input("Zoe");
						return null;
					}
				});
		new NameClickRunnable(menu).run();
		assertEquals("Zoe", Config.getPlayerName());
	}

	@Test
	public void helpPagesTurnAndClose() {
		new HelpClickRunnable(menu).run();
		HelpScene help = (HelpScene) step(0);
		new HelpNextRunnable(help).run();
		new HelpNextRunnable(help).run();
		new HelpPrevRunnable(help).run();
		// Next, next, then previous leaves the help on page index 1.
		assertEquals(1, help.pageIndex);
		new HelpCloseRunnable(help).run();
		assertTrue(step(0) == menu);
	}

	@Test
	public void aboutShopAndHighscoreOpenAndClose() {
		new AboutClickRunnable(menu).run();
		// back must report that the about scene handled it, and the following step shows the menu
		// again.
		assertTrue(step(0).back());
		assertTrue(step(0) == menu);
		new ShopClickRunnable(menu).run();
		new CloseShopAction((CashShopScene) step(0)).run();
		assertTrue(step(0) == menu);
		new HighscoreClickRunnable(menu).run();
		new HighscoreBackTask((HighscoreScene) step(0)).run();
		assertTrue(step(0) == menu);
	}

	@Test
	public void backOnTheMenuLeaves() {
		exited = false;
		// back on the menu reaches the platform's onExit, which records it.
		Director.back();
		assertTrue(exited);
	}

	@Test
	public void screenshotIsWrittenAndShared() {
		// The capture ends in the platform's shareImage, whose file must be a non-empty png.
		Helper.captureScreenAndShare(null);
		assertEquals("png", shared.extension());
		assertFalse(shared.length() == 0);
	}
}
