/*
 * Adds a wrapped black line of extra text to the stage inherited from LevelTargetDialogScene,
 * after the parent constructor has built the title, message and OK button.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvovex.teemo.common.ResourceManager;

/**
 * Child dialog of a wave's story event: the level target dialog (title, message, OK) with a
 * smaller extra line under the message.
 */
public class MessageWithTextScene extends LevelTargetDialogScene {

	public MessageWithTextScene(String title, String message, String extraText) {
		super(title, message);
		// Wraps at 460 from x = 250, as the message above it.
		Label extraLabel = new Label(extraText, new Label.LabelStyle(
				ResourceManager.font20NoStroke, Color.BLACK));
		extraLabel.setWrap(true);
		extraLabel.setWidth(460);
		extraLabel.setPosition(250, 230);
		// Added last, so it draws over the dialog background.
		stage.addActor(extraLabel);
	}
}
