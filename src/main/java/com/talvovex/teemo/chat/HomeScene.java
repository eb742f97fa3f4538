/*
 * Builds the LAN lobby once in the constructor on one 960 by 640 stage placed first in the input
 * chain: a background, a centred board, find-match and wait buttons, a back button, a hidden
 * waiting label and the device ID. Find match moves to HostListScene. Wait binds a new server on
 * Global.multiplayer and reveals the label. show starts the menu music and may open the note as a
 * child scene.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * LAN lobby: find a host to invite, or host and wait for an invitation. showNote is true on a
 * fresh entry from the main menu, which shows the same-wifi note until the player turns it off.
 */
public class HomeScene extends ExtendedScene {

	private boolean showNote;
	private Stage stage;
	/**
	 * Both textures are created here rather than taken from ResourceManager's shared regions, so
	 * dispose frees them.
	 */
	private Texture backgroundTexture;
	private Texture boardTexture;
	private Label waitingLabel;

	public HomeScene(boolean showNote) {
		this.showNote = showNote;
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		backgroundTexture = ResourceManager.createTextureSmoth("data/lvl3.jpg");
		Image background = new Image(backgroundTexture);
		background.setSize(960, 640);
		stage.addActor(background);

		boardTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");
		Image board = new Image(boardTexture);
		// Centred by the image's natural size, which comes from the texture.
		board.setPosition((960 - board.getWidth()) / 2, (640 - board.getHeight()) / 2);
		stage.addActor(board);

		addButton(ResourceManager.button_findmatch_up, ResourceManager.button_findmatch_down,
				480, 380, new Runnable() {
					@Override
					public void run() {
						Director.changeScene(new HostListScene());
					}
				});
		addButton(ResourceManager.button_waitopponent_up, ResourceManager.button_waitopponent_down,
				480, 260, new Runnable() {
					@Override
					public void run() {
						// A server from an earlier wait or match is closed first; a second bind
						// would be refused.
						Global.multiplayer.dispose();
						Global.multiplayer.bindServer();
						// waitingLabel is assigned later in the constructor, but this only runs on
						// a click, after construction has finished.
						waitingLabel.setVisible(true);
					}
				});
		TextButton backButton = addButton(ResourceManager.buttonBack_up,
				ResourceManager.buttonBack_down, 0, 0, new Runnable() {
					@Override
					public void run() {
						back();
					}
				});
		// Created centred at (0, 0), then moved so its lower-left corner sits 10 units from the
		// stage corner.
		backButton.setPosition(10, 10);

		waitingLabel = new Label(S.massage_waiting_opponent, UiFactory.getLabelStyle32Troke());
		waitingLabel.setPosition(480 - waitingLabel.getWidth() / 2, 160);
		waitingLabel.setVisible(false);
		stage.addActor(waitingLabel);

		Label idLabel = new Label("Your ID: " + Global.multiplayer.getDeviceMID(),
				UiFactory.getLabelStyle());
		// Top-left corner, with its top edge 5 units below the top of the stage.
		idLabel.setPosition(10, 635 - idLabel.getHeight());
		stage.addActor(idLabel);
	}

	/**
	 * Adds a button of the region's size, centred on (x, y).
	 */
	private TextButton addButton(TextureRegion up, TextureRegion down, float x, float y,
			Runnable onClick) {
		// Centring example: a 200 by 80 region at (480, 380) lands with its corner at (380, 340).
		float w = up.getRegionWidth();
		float h = up.getRegionHeight();
		TextButton button = UiFactory.createTextButtonClick(w, h, "", up, down, onClick);
		button.setSize(w, h);
		button.setPosition(x - w / 2, y - h / 2);
		stage.addActor(button);
		return button;
	}

	@Override
	public void show() {
		AudioManager.setMusic(ResourceManager.menuMusic);
		// Only on the first show: the note closing shows this scene again.
		if (showNote && !Config.isShowNoteFindMatch()) {
			Director.setChildScene(new NoteDialogScene());
		}
		showNote = false;
	}

	@Override
	public boolean back() {
		// Leaves by replacing this scene with a new MainMenuScreen.
		Director.changeScene(new MainMenuScreen());
		return true;
	}

	@Override
	public void dispose() {
		backgroundTexture.dispose();
		boardTexture.dispose();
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
