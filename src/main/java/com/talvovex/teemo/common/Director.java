/*
 * Every scene change becomes a queued runnable, so the scene lists are only touched inside update.
 * There the queue is drained before tweens, the notification and the scenes advance. Leaving
 * scenes move to a second list that render draws after the live ones, until a tween callback
 * disposes them. Each update also rebuilds the input multiplexer from the notification and the top
 * scene, so input follows the stack one frame after a change. init must run before update, render
 * or any transition, since it creates the tween manager, the notification and the multiplexer.
 */
package com.talvovex.teemo.common;

import java.util.ArrayList;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The scene stack: one main scene with child scenes over it. Stack changes and posted runnables
 * are queued from any thread and applied at the start of the next update, on the render thread.
 */
public class Director {

	/** Written from other threads; while true a spinner is drawn above everything. */
	public static volatile boolean showLoadingIcon = false;

	/**
	 * Bottom to top: index 0 is the main scene, and the last one gets input and back.
	 */
	private static final ArrayList<ExtendedScene> scenes = new ArrayList<ExtendedScene>();
	private static final ArrayList<ExtendedScene> leaving = new ArrayList<ExtendedScene>();
	/**
	 * queue is shared with other threads under its own lock. running is the render thread's copy,
	 * so runnables execute outside the lock, and any runnable they post waits for the next update.
	 */
	private static final ArrayList<Runnable> queue = new ArrayList<Runnable>();
	private static final ArrayList<Runnable> running = new ArrayList<Runnable>();
	/**
	 * Set under the queue lock by closeChildScene and cleared by the posted runnable, so a double
	 * close removes only one child.
	 */
	private static volatile boolean closePending = false;
	private static TweenManager tweenManager;
	private static Notification notification;
	private static InputMultiplexer input;
	/**
	 * In degrees; update lowers it by 360 per second, one full turn each second.
	 */
	private static float spinnerAngle = 0;

	public static void init() {
		tweenManager = new TweenManager();
		// Registered once for all Actor subclasses; tweens on actors use ActorAccessor's type
		// codes.
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		notification = new Notification();
		input = new InputMultiplexer();
		Gdx.input.setInputProcessor(input);
	}

	public static void postRunOnUpdateThread(Runnable runnable) {
		synchronized (queue) {
			queue.add(runnable);
		}
	}

	/** Replaces the main scene; every scene on the stack leaves. */
	public static void changeScene(final ExtendedScene scene) {
		postRunOnUpdateThread(new Runnable() {
			public void run() {
				// Removing from the top down makes the children leave first. All scenes start
				// their exit tweens in the same update in which the new scene enters.
				for (int i = scenes.size() - 1; i >= 0; i--) {
					leave(scenes.remove(i));
				}
				enter(scene);
			}
		});
	}

	/** Pushes a scene over the top-most one. */
	public static void setChildScene(final ExtendedScene scene) {
		postRunOnUpdateThread(new Runnable() {
			public void run() {
				enter(scene);
			}
		});
	}

	/** Closes the top-most child, if any; further calls before it is applied are ignored. */
	public static void closeChildScene() {
		synchronized (queue) {
			if (closePending) {
				return;
			}
			closePending = true;
		}
		postRunOnUpdateThread(new Runnable() {
			public void run() {
				closePending = false;
				// With only the main scene left nothing is removed, so this path never closes the
				// main scene.
				if (scenes.size() > 1) {
					leave(scenes.remove(scenes.size() - 1));
					// show tells the newly exposed scene that it is on top again.
					getTopMostScene().show();
				}
			}
		});
	}

	private static void enter(ExtendedScene scene) {
		scenes.add(scene);
		// The duration returned by transitionIn is not waited for; the scene is stacked and
		// updated at once.
		scene.transitionIn(tweenManager);
		scene.show();
	}

	/** The scene is still drawn until its exit tweens are over, then disposed. */
	private static void leave(final ExtendedScene scene) {
		leaving.add(scene);
		// The dispose callback is delayed by the exit duration, in ms like the manager's clock.
		// With the default 0 it fires at the next tween manager update.
		Tween.call(new TweenCallback() {
			public void onEvent(int type, BaseTween<?> source) {
				leaving.remove(scene);
				scene.dispose();
			}
		}).delay(scene.transitionOut(tweenManager)).start(tweenManager);
	}

	public static ExtendedScene getTopMostScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public static Notification getNotification() {
		return notification;
	}

	public static void update(float delta) {
		synchronized (queue) {
			running.addAll(queue);
			queue.clear();
		}
		for (int i = 0; i < running.size(); i++) {
			running.get(i).run();
		}
		running.clear();
		// Tween times here are in milliseconds, so the delta in seconds is scaled; e.g. a 0.016 s
		// frame advances tweens by 16 ms.
		tweenManager.update(delta * 1000);
		notification.act(delta);
		spinnerAngle -= delta * 360;
		// Walks from the top down and stops after the first scene that blocks the ones below it.
		// With the default true only the top scene is updated; e.g. the stack [menu, dialog]
		// updates only the dialog.
		for (int i = scenes.size() - 1; i >= 0; i--) {
			scenes.get(i).update(delta);
			if (scenes.get(i).isPreventUnderSceneUpdate()) {
				break;
			}
		}
		// While the notification's dialog is open it alone gets input.
		input.clear();
		input.addProcessor(notification);
		// Processors are tried in order: notification, back key, then the top scene's own
		// multiplexer, so BACK and ESCAPE never reach a scene.
		if (!notification.isOverrideUnder() && !scenes.isEmpty()) {
			input.addProcessor(backKey);
			input.addProcessor(getTopMostScene().getInputMultiplexer());
		}
	}

	public static void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Drawn bottom to top so children cover the main scene. Leaving scenes come after, so an
		// exiting child stays on top while its tweens play.
		for (int i = 0; i < scenes.size(); i++) {
			scenes.get(i).render();
		}
		for (int i = 0; i < leaving.size(); i++) {
			leaving.get(i).render();
		}
		notification.draw();
		if (showLoadingIcon) {
			// The batch still holds the notification's 960x640 projection.
			SpriteBatch batch = notification.getSpriteBatch();
			float w = ResourceManager.loading.getRegionWidth();
			float h = ResourceManager.loading.getRegionHeight();
			batch.begin();
			// Centres the spinner on the 960x640 screen and rotates it about its own centre.
			batch.draw(ResourceManager.loading, 480 - w / 2, 320 - h / 2, w / 2, h / 2, w, h, 1, 1,
					spinnerAngle);
			batch.end();
		}
	}

	/** The back key: the top scene first; unhandled on the main scene it leaves the app. */
	public static void back() {
		ExtendedScene top = getTopMostScene();
		// A child that leaves back unhandled stays open; only an unhandled back on the main scene
		// exits.
		if (!top.back() && scenes.size() == 1) {
			Global.platformSpecific.onExit();
			Gdx.app.exit();
		}
	}

	public static void pause() {
		// Top-down like update; the first scene that returns true stops the walk.
		for (int i = scenes.size() - 1; i >= 0; i--) {
			if (scenes.get(i).pause()) {
				break;
			}
		}
	}

	/**
	 * Disposes at once, without the queue or exit tweens; runnables still waiting in the queue are
	 * not run here.
	 */
	public static void dispose() {
		for (int i = scenes.size() - 1; i >= 0; i--) {
			scenes.remove(i).dispose();
		}
		for (int i = leaving.size() - 1; i >= 0; i--) {
			leaving.remove(i).dispose();
		}
		notification.dispose();
	}

	/**
	 * Other keys return false and fall through to the scene's multiplexer.
	 */
	private static final InputAdapter backKey = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
				back();
				return true;
			}
			return false;
		}
	};
}
