/*
 * Runs a level's tutorial steps. WaveSystem requests a step, the game loop asks updateTutorial
 * each frame whether to hold, and render draws the pointing hand and the message box. The current
 * step is the only shared state: nextTutorial sets it, a qualifying tap in touchUp clears it, and
 * while it is set further requests are refused. The timer restarts with each step, so a tap made
 * just as a step appears is ignored.
 */
package com.talvovex.teemo.specific;

import java.util.ArrayList;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.common.ResourceManager;

/**
 * Tutorial of the first levels. WaveSystem asks for a step by id; while it shows, the game holds
 * (no world step, no result check), its message is shown and, for a step with a radius, a hand
 * points at its place. A tap on the place (anywhere for a step without one) ends the step; taps
 * still reach the game, so tapping the pointed thing also selects it.
 */
public class TutorialManager extends InputAdapter {

	/** A tap earlier than this after a step appeared does not end it. */
	private static final float MIN_SHOW_TIME = 0.5f;

	/**
	 * Reused for every unproject, so taps allocate nothing.
	 */
	private final Vector3 touch = new Vector3();
	private OrthographicCamera camera = null;
	/**
	 * screenCamera and batch are created only when the level has steps. nextTutorial and render
	 * therefore assume isHaveTutorial was true.
	 */
	private OrthographicCamera screenCamera = null;
	private ArrayList<LevelDef.TutorialStep> steps = null;
	private SpriteBatch batch = null;
	private LevelDef.TutorialStep current = null;
	private String message = null;
	private float time = 0;

	public TutorialManager(OrthographicCamera camera, ArrayList<LevelDef.TutorialStep> steps,
			LevelShared shared) {
		this.camera = camera;
		this.steps = steps;
		if (isHaveTutorial()) {
			batch = new SpriteBatch();
			// A fixed 960 by 640 view centred at (480, 320) maps screen-space drawing to these
			// coordinates whatever the window size; the box layout in render depends on this.
			screenCamera = new OrthographicCamera(960, 640);
			screenCamera.position.set(480, 320, 0);
			screenCamera.update();
		}
	}

	public boolean isHaveTutorial() {
		return steps != null && !steps.isEmpty();
	}

	/**
	 * Shows the step with this id (the waves file's step name when it has no message); false while
	 * another step still shows, so WaveSystem asks again later.
	 */
	public boolean nextTutorial(float stepId, String stepName) {
		if (current != null) {
			return false;
		}
		// If no step has this id, a new TutorialStep is shown, and stepName becomes the message
		// when its message is null or empty. If several steps match, the last one wins.
		current = new LevelDef.TutorialStep();
		for (LevelDef.TutorialStep step : steps) {
			if (step.id == stepId) {
				current = step;
			}
		}
		message = current.message == null || current.message.length() == 0 ? stepName : current.message;
		// Restarting the timer makes MIN_SHOW_TIME count from this step's appearance and restarts
		// the hand animation.
		time = 0;
		return true;
	}

	/**
	 * @return true while a step shows, which holds the game for this frame
	 */
	public boolean updateTutorial(float delta) {
		// The timer keeps running when no step shows, but nextTutorial resets it.
		time += delta;
		return current != null;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (current != null && time >= MIN_SHOW_TIME && onPlace(screenX, screenY)) {
			current = null;
		}
		// Returning false leaves the tap unhandled, so the game's other input processors still
		// receive it.
		return false;
	}

	private boolean onPlace(int screenX, int screenY) {
		// A step without a radius accepts a tap anywhere.
		if (current.radius <= 0) {
			return true;
		}
		// Converts the tap from screen pixels to world coordinates with the game camera, where the
		// step's x and y live. With radius 50, a tap 30 and 40 away gives 900 + 1600 = 2500,
		// exactly on the edge, which counts.
		camera.unproject(touch.set(screenX, screenY, 0));
		float dx = touch.x - current.x;
		float dy = touch.y - current.y;
		return dx * dx + dy * dy <= current.radius * current.radius;
	}

	public void render() {
		if (current == null) {
			return;
		}
		batch.begin();
		if (current.radius > 0) {
			batch.setProjectionMatrix(camera.combined);
			// Cycles three hand frames per second: at time 1.2 the index is 3, taken modulo the
			// frame count.
			TextureRegion hand = ResourceManager.hand[(int) (time * 3) % ResourceManager.hand.length];
			batch.draw(hand, current.x - hand.getRegionWidth() / 2, current.y);
			batch.flush();
		}
		batch.setProjectionMatrix(screenCamera.combined);
		TextureRegion base = ResourceManager.tutorialMessageBase;
		// Centres the box horizontally on the 960-wide screen view.
		float bx = 480 - base.getRegionWidth() / 2;
		// The message stays clear of the target: at the top, or above the HUD for a high target.
		float by = current.radius > 0 && current.y > camera.position.y ? 130 : 630 - base.getRegionHeight();
		batch.draw(base, bx, by);
		BitmapFont font = ResourceManager.font20NoStroke;
		font.setColor(Color.WHITE);
		// Text wraps inside a 20-unit margin on each side, starting 15 units below the top of the
		// box.
		font.drawWrapped(batch, message, bx + 20, by + base.getRegionHeight() - 15,
				base.getRegionWidth() - 40, BitmapFont.HAlignment.CENTER);
		batch.end();
	}
}
