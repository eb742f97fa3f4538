/*
 * Base class for what the Director stacks. Subclasses supply update and render and may override
 * the hooks. The defaults leave back and pause unhandled, have no transitions and block updates of
 * the scenes below. The Director feeds getInputMultiplexer to libGDX while the scene is on top.
 */
package com.talvovex.teemo.common;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * A screen or dialog on the Director's stack. The scene is itself an input processor and sits in
 * its own multiplexer; processors added with addInputProcessorFirst get events before it.
 */
public abstract class ExtendedScene extends InputAdapter {

	private final InputMultiplexer inputMultiplexer = new InputMultiplexer();

	public ExtendedScene() {
		// Added in the constructor, so the scene gets every event its first-added processors pass
		// on. Processors added with addInputProcessorLast sit after it.
		inputMultiplexer.addProcessor(this);
	}

	public InputMultiplexer getInputMultiplexer() {
		return inputMultiplexer;
	}

	public void addInputProcessorFirst(InputProcessor processor) {
		inputMultiplexer.addProcessor(0, processor);
	}

	public void addInputProcessorLast(InputProcessor processor) {
		inputMultiplexer.addProcessor(processor);
	}

	public abstract void update(float delta);

	public abstract void render();

	/**
	 * Called each time the scene becomes the top-most one.
	 */
	public void show() {
	}

	/**
	 * @return true when the back key was handled
	 */
	public boolean back() {
		return false;
	}

	/**
	 * @return true when the pause was handled, so the scenes below are not paused
	 */
	public boolean pause() {
		return false;
	}

	public void dispose() {
		// Only empties the multiplexer; any textures or stages a subclass owns are its own to
		// free.
		inputMultiplexer.clear();
	}

	/**
	 * Starts the entry tweens; returns their duration in ms.
	 */
	public float transitionIn(TweenManager tweenManager) {
		return 0;
	}

	/**
	 * Starts the exit tweens; returns their duration in ms.
	 */
	public float transitionOut(TweenManager tweenManager) {
		return 0;
	}

	/**
	 * While this scene is on top, the scenes under it are not updated.
	 */
	public boolean isPreventUnderSceneUpdate() {
		return true;
	}
}
