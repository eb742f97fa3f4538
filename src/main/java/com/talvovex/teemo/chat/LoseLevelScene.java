/*
 * Shows the level-lost panel, which starts off-screen left and slides to the horizontal centre
 * when built, with try-again and map buttons below it. Try again reloads the level at levelIndex
 * and then calls slideOut. slideOut moves the panel right to x 960 and, after a delay of the same
 * length, closes the Director's child scene through CloseChildSceneAction. slideIn and slideOut
 * share animDuration, so each move and its delay end together.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class LoseLevelScene extends ExtendedScene {

	/**
	 * Read by TryAgainAction to reload the same level.
	 */
	int levelIndex = 0;
	private Stage stage;

	/**
	 * Holds background, buttons and message so one action moves them all; TryAgainAction reads its
	 * y so the slide-out keeps it level.
	 */
	Table panel;

	private float animDuration = 0.5f;
	private String message = "";

	public LoseLevelScene(int level, String message) {
		this.levelIndex = level;
		this.message = message;
		stage = new Stage(960, 640, false);
		// Looking at the centre of the 960 by 640 area puts (0, 0) at the bottom-left corner.
		stage.getCamera().position.set(480, 320, 0);

		addInputProcessorFirst(stage);
		Image image = new Image(ResourceManager.black);
		// An alpha action with no duration sets the dimming to 0.6 on the first act.
		image.addAction(Actions.alpha(0.6f));
		stage.addActor(image);

		initPanel();
		initMessage();

		// Moves from x = -panelWidth to the centred x, keeping the top-aligned y from initPanel.
		slideIn(480 - panel.getWidth() / 2, panel.getY());

		Global.platformSpecific.analyticsLog("story_end_lose_level",
				"level_index", this.levelIndex);
	}

	protected void initPanel() {
		float panelWidth = 0, panelHeight = 0;

		panelWidth = ResourceManager.uigameover.getRegionWidth();
		panelHeight = ResourceManager.uigameover.getRegionHeight();

		panel = new Table();
		panel.setSize(panelWidth, panelHeight);
		// Starts fully off the left edge with its top at the stage's top edge.
		panel.setPosition(-panelWidth, 640 - panel.getHeight());
		panel.setBackground(new TextureRegionDrawable(
				ResourceManager.uigameover));

		float buttonWidth = 0, buttonHeight = 0;

		buttonWidth = ResourceManager.button_try_again_up.getRegionWidth();
		buttonHeight = ResourceManager.button_try_again_up.getRegionHeight();
		TextButton tryAgainButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_try_again_up,
				ResourceManager.button_try_again_down, new TryAgainAction(this));
		tryAgainButton.setSize(buttonWidth, buttonHeight);
		tryAgainButton.setPosition(panel.getWidth() / 2
				- (tryAgainButton.getWidth() + 80), -tryAgainButton.getHeight());
		panel.addActor(tryAgainButton);

		buttonWidth = ResourceManager.button_map_up.getRegionWidth();
		buttonHeight = ResourceManager.button_map_up.getRegionHeight();
		TextButton mapButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_map_up,
				ResourceManager.button_map_down, new MapAction(this));
		mapButton.setSize(buttonWidth, buttonHeight);
		// Left edge 80 right of the panel's centre, mirroring the try-again gap.
		mapButton.setPosition(panel.getWidth() / 2 + 80, -mapButton.getHeight());
		panel.addActor(mapButton);

		stage.addActor(panel);
	}

	protected void slideIn(float x, float y) {
		Action action = Actions.parallel(Actions.moveTo(x, y, animDuration,
				Interpolation.pow2Out),
				Actions.delay(animDuration, new DelayAction(this)));
		panel.addAction(action);
	}

	protected void initMessage() {
		Label label = new Label(message, new Label.LabelStyle(
				ResourceManager.font32NoStroke, Color.WHITE));
		label.setWrap(true);
		label.setAlignment(Align.center);
		// A fixed width of 168 with wrapping keeps long messages inside the panel. Align.center
		// centres each line.
		label.setWidth(168);
		// With width 168, x is 385 - 84 = 301 in panel coordinates, centring the label on (385,
		// 219).
		label.setPosition(385 - label.getWidth() / 2, 219 - label.getHeight()
				/ 2);
		panel.addActor(label);
	}

	protected void slideOut(float x, float y) {
		Action action = Actions.parallel(Actions.moveTo(x, y, animDuration,
				Interpolation.pow2In),
				Actions.delay(animDuration, new CloseChildSceneAction(this)));
		panel.addAction(action);
	}

	@Override
	public void dispose() {
		stage.dispose();
		super.dispose();
	}

	@Override
	public boolean pause() {
		return true;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		AudioManager.playSound(ResourceManager.loseSound);
		Global.platformSpecific.showPopupAds(80);
	}

	@Override
	public void update(float dt) {
		stage.act(dt);
	}

}
