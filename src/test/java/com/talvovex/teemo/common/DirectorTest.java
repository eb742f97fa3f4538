/*
 * Tests Director's scene stack and update loop using a Scene that counts show and update calls and
 * records dispose. A child set over a main scene becomes topmost and stops the main scene from
 * being updated. Closing the child shows the main scene again, and the child is disposed only once
 * its transition out has run. A runnable posted from another thread waits for the next update.
 */
package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.TweenManager;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talvovex.teemo.TestGdx;

public class DirectorTest {

	/**
	 * Draws nothing and only records calls, so the asserts can count how often Director shows,
	 * updates or disposes it.
	 */
	static class Scene extends ExtendedScene {
		int shown, updated;
		boolean disposed;

		public void update(float delta) {
			updated++;
		}

		public void render() {
		}

		public void show() {
			shown++;
		}

		public void dispose() {
			disposed = true;
		}
	}

	@BeforeClass
	public static void init() {
		TestGdx.setUp();
		Director.init();
	}

	@Test
	public void childSceneIsShownAndClosingShowsTheSceneBelow() {
		Scene main = new Scene();
		Scene child = new Scene();
		Director.changeScene(main);
		Director.setChildScene(child);
		Director.update(0.1f);
		assertSame(child, Director.getTopMostScene());
		// The child was shown once, and the main scene below it got no update while the child was
		// on top.
		assertEquals(1, child.shown);
		assertEquals(0, main.updated);

		// A second close with only one child open does nothing more; main is shown a second time
		// and the child is disposed.
		Director.closeChildScene();
		Director.closeChildScene();
		Director.update(0.1f);
		assertSame(main, Director.getTopMostScene());
		assertEquals(2, main.shown);
		assertTrue(child.disposed);

		// A close with no child open leaves the main scene topmost and not disposed.
		Director.closeChildScene();
		Director.update(0.1f);
		assertSame(main, Director.getTopMostScene());
		assertFalse(main.disposed);
	}

	@Test
	public void closedChildIsDisposedOnlyAfterItsTransitionOut() {
		Scene main = new Scene();
		Scene child = new Scene() {
			public float transitionOut(TweenManager tweenManager) {
				return 500;
			}
		};
		Director.changeScene(main);
		Director.setChildScene(child);
		Director.update(0.1f);
		Director.closeChildScene();
		// transitionOut returned 500; the child survives the first 0.3 update and is disposed by
		// the second, when 0.6 has passed in total.
		Director.update(0.3f);
		assertFalse(child.disposed);
		Director.update(0.3f);
		assertTrue(child.disposed);
	}

	@Test
	public void runnablePostedFromAnotherThreadRunsOnTheNextUpdate() throws Exception {
		final boolean[] ran = new boolean[1];
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Director.postRunOnUpdateThread(new Runnable() {
					public void run() {
						ran[0] = true;
					}
				});
			}
		});
		thread.start();
		// join ensures the post has happened before the first assert, so the runnable is shown to
		// wait for update rather than running on the posting thread.
		thread.join();
		assertFalse(ran[0]);
		Director.update(0.1f);
		assertTrue(ran[0]);
	}
}
