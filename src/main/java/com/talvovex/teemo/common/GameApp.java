/*
 * create loads the settings and starts asset loading. Each render call then either advances
 * loading and draws a bar, or, once loading is done, drives the Director. The switch happens once,
 * when progress reaches 1: the bar is disposed and nulled, which render uses as its flag. The
 * singletons and the first scene are then made in a fixed order.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.talvovex.teemo.chat.MainMenuScreen;
import com.talvovex.teemo.specific.UiFactory;

/**
 * The game's start on every platform: loads the settings and assets behind a progress bar, then
 * hands each frame to the Director.
 */
public class GameApp implements ApplicationListener {

	/**
	 * Class name of a scene in the chat package to open instead of the main menu; empty for the
	 * menu.
	 */
	public static String firstScene = "";

	// Drawn while loading, since the loading region lives in the atlas being loaded; null after.
	private ShapeRenderer loadingBar;

	@Override
	public void create() {
		Texture.setEnforcePotImages(false);
		Gdx.input.setCatchBackKey(true);
		Global.platformSpecific.init();
		Config.init();
		ResourceManager.load();
		loadingBar = new ShapeRenderer();
	}

	@Override
	public void render() {
		if (loadingBar == null) {
			// A long stall (e.g. a window drag) would otherwise jump the game forward at once.
			Director.update(Math.min(Gdx.graphics.getDeltaTime(), 0.1f));
			Director.render();
			return;
		}
		// Called once per frame until getProgress reaches 1.
		ResourceManager.loading();
		float progress = ResourceManager.getProgress();
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		loadingBar.begin(ShapeType.Filled);
		// At full progress the bar is 60% of the screen width, starts 20% from the left and is 20
		// pixels tall around the middle. e.g. on an 800-wide screen at half progress it is 240
		// wide from x 160.
		loadingBar.rect(Gdx.graphics.getWidth() * 0.2f, Gdx.graphics.getHeight() * 0.5f - 10,
				Gdx.graphics.getWidth() * 0.6f * progress, 20);
		loadingBar.end();
		if (progress >= 1) {
			loadingBar.dispose();
			loadingBar = null;
			ResourceManager.loaded();
			// These run after loaded, so anything built from the assets can find them.
			// Director.init comes before changeScene, whose runnable is applied in the next
			// frame's update.
			UiFactory.init();
			AudioManager.init();
			Global.multiplayer = new Multiplayer();
			Director.init();
			try {
				// firstScene must name a chat-package class that extends ExtendedScene and has a
				// public no-argument constructor. Any failure to find or build it ends startup
				// with a RuntimeException.
				Director.changeScene(firstScene.isEmpty() ? new MainMenuScreen()
						: (ExtendedScene) Class.forName("com.talvovex.teemo.chat." + firstScene)
								.newInstance());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// Scenes get their pause before the settings are saved.
		Director.pause();
		Config.save();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		Director.dispose();
		Global.multiplayer.dispose();
		Config.save();
		ResourceManager.dispose();
	}
}
