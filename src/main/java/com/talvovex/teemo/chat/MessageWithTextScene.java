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

/**
 * Child dialog of a wave's story event: a title, a message and a smaller extra line over the
 * target dialog background. OK or back closes it.
 */
public class MessageWithTextScene extends ExtendedScene {

	private Stage stage;

	public MessageWithTextScene(String title, String message, String extraText) {
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image bg = new Image(ResourceManager.levelTargetDialog);
		bg.setPosition(480 - bg.getWidth() / 2, 320 - bg.getHeight() / 2);
		stage.addActor(bg);

		Label titleLabel = new Label(title, new Label.LabelStyle(
				ResourceManager.font32NoStroke, Color.WHITE));
		titleLabel.setPosition(480 - titleLabel.getWidth() / 2, 430);
		stage.addActor(titleLabel);

		// Both text rows wrap at 460 from x = 250, centred on 480.
		Label messageLabel = new Label(message, new Label.LabelStyle(
				ResourceManager.font32NoStroke, Color.BLACK));
		messageLabel.setWrap(true);
		messageLabel.setWidth(460);
		messageLabel.setPosition(250, 330);
		stage.addActor(messageLabel);

		Label extraLabel = new Label(extraText, new Label.LabelStyle(
				ResourceManager.font20NoStroke, Color.BLACK));
		extraLabel.setWrap(true);
		extraLabel.setWidth(460);
		extraLabel.setPosition(250, 230);
		stage.addActor(extraLabel);

		TextButton button = UiFactory.createTextButtonClick(100, 30, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new Runnable() {
					@Override
					public void run() {
						back();
					}
				});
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
