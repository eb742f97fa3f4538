/*
 * Shows a level's title and target text on a centred dialog image; the OK button runs
 * LevelTargetOkAction, which calls back, so OK and a back press both close the Director's child
 * scene.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class LevelTargetDialogScene extends ExtendedScene {

	Stage stage = null;

	public LevelTargetDialogScene(String title, String targets) {
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image bg = new Image(ResourceManager.levelTargetDialog);
		bg.setPosition(480 - bg.getWidth() / 2,
				320 - bg.getHeight() / 2);
		stage.addActor(bg);

		// Black text for the target body; the title gets its own white style.
		Label.LabelStyle rowStyle = new Label.LabelStyle(
				ResourceManager.font32NoStroke, Color.BLACK);

		Label titleLabel = new Label(title, new Label.LabelStyle(
				ResourceManager.font32NoStroke, Color.WHITE));
		// The label's width comes from its text, so subtracting half of it centres the title on x
		// 480.
		titleLabel.setPosition(480
				- titleLabel.getWidth() / 2, 430);
		stage.addActor(titleLabel);

		Label targetLabel = new Label(targets, rowStyle);
		targetLabel.setWrap(true);
		// Wrapping at width 460 from x 250 keeps the body between 250 and 710, centred on 480.
		targetLabel.setWidth(460);
		targetLabel.setPosition(250, 320);
		stage.addActor(targetLabel);

		TextButton button = UiFactory.createTextButtonClick(100, 30, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new LevelTargetOkAction(this));
		// Centred horizontally at y 140, under the target text.
		button.setPosition(480 - button.getWidth() / 2, 140);
		stage.addActor(button);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float dt) {
		stage.act(dt);
	}

}
