/*
 * Builds a dimmed overlay: a centred board holding a wrapped message and one Quit button that
 * straddles the board's bottom edge. It swallows back and pause, so the battle underneath can be
 * left only through Quit. Quit is handled by QuitMatchRunnable, which uses the client field. The
 * scene itself sends nothing; closing it is left to Multiplayer.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.esotericsoftware.kryonet.Connection;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Shown over the PvP battle while the peer has its pause menu open; Multiplayer closes it when
 * the peer resumes. Quit leaves the match.
 */
public class PauseScene extends ExtendedScene {

	/**
	 * Package-visible so QuitMatchRunnable can send the quit message through it.
	 */
	final Connection client;
	private Stage stage;

	public PauseScene(Connection connection) {
		client = connection;
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		black.setColor(1, 1, 1, 0.6f);
		stage.addActor(black);

		float w = ResourceManager.pauseBase.getRegionWidth();
		float h = ResourceManager.pauseBase.getRegionHeight();
		// A plain Group rather than a Table, so its children are placed by absolute coordinates
		// inside the board.
		Group board = new Group();
		board.setSize(w, h);
		board.setPosition(480 - w / 2, 320 - h / 2);
		board.addActor(new Image(ResourceManager.pauseBase));
		stage.addActor(board);

		Label label = new Label(S.MESSAGE_PAUSE_MULTIPLAYER, UiFactory.getLabelStyle32Nostroke());
		label.setColor(Color.BLACK);
		label.setWrap(true);
		label.setAlignment(Align.center);
		label.setWidth(w - 120);
		// Coordinates are relative to the board: a width of w - 120 leaves 60 on each side, and
		// the label sits 20 above the vertical centre.
		label.setPosition((w - label.getWidth()) / 2, (h - label.getHeight()) / 2 + 20);
		board.addActor(label);

		float bw = ResourceManager.button_quit_up.getRegionWidth();
		float bh = ResourceManager.button_quit_up.getRegionHeight();
		TextButton quit = UiFactory.createTextButtonClick(bw, bh, "",
				ResourceManager.button_quit_up, ResourceManager.button_quit_down,
				new QuitMatchRunnable(this));
		quit.setSize(bw, bh);
		// Half the button hangs below the board: for bh 80, y is -22, so 22 pixels fall outside
		// it.
		quit.setPosition((w - bw) / 2, -bh / 2 + 18);
		board.addActor(quit);
	}

	/**
	 * Swallowed: only the peer's resume or Quit ends the pause.
	 */
	@Override
	public boolean back() {
		return true;
	}

	/**
	 * Handled here, so LevelScene below does not open its own pause menu.
	 */
	@Override
	public boolean pause() {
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
