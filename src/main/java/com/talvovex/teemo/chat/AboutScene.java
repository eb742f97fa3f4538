/*
 * Builds a modal board once in the constructor on its own 960 by 640 stage: a dark veil, a centred
 * board with a wrapped label, and a cancel button. The stage is put first in the input chain, so
 * its button gets touches before anything beneath it. update and render only drive that stage, and
 * dispose frees it before the scene's own cleanup.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Information board over the dimmed main menu, used as a child scene; cancel or back closes it.
 */
public class AboutScene extends ExtendedScene {

	private Stage stage;

	public AboutScene() {
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		// Tinted to 60 percent alpha, so the menu beneath stays visible but dimmed.
		black.setColor(1, 1, 1, 0.6f);
		stage.addActor(black);

		float w = ResourceManager.pauseBase.getRegionWidth();
		float h = ResourceManager.pauseBase.getRegionHeight();
		Group board = new Group();
		board.setSize(w, h);
		// Centred on the stage midpoint (480, 320), using the board image's region size.
		board.setPosition(480 - w / 2, 320 - h / 2);
		board.addActor(new Image(ResourceManager.pauseBase));
		stage.addActor(board);

		Label label = new Label(Config.getPlayerName(), UiFactory.getLabelStyle32Nostroke());
		label.setColor(Color.BLACK);
		label.setWrap(true);
		label.setAlignment(Align.center);
		// Wraps within w - 120, leaving 60 units on each side, and the next line centres it on the
		// board.
		label.setWidth(w - 120);
		label.setPosition((w - label.getWidth()) / 2, (h - label.getHeight()) / 2);
		board.addActor(label);

		float bw = ResourceManager.button_cancel_up.getRegionWidth();
		float bh = ResourceManager.button_cancel_up.getRegionHeight();
		TextButton cancel = UiFactory.createTextButtonClick(bw, bh, "",
				ResourceManager.button_cancel_up, ResourceManager.button_cancel_down,
				new Runnable() {
					@Override
					public void run() {
						back();
					}
				});
		cancel.setSize(bw, bh);
		// Straddles the board's bottom edge, centred.
		cancel.setPosition((w - bw) / 2, -bh / 2);
		board.addActor(cancel);
	}

	@Override
	public boolean back() {
		// Back and the cancel button take the same path and close this child scene.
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
	public void update(float delta) {
		stage.act(delta);
	}
}
