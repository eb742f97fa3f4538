/*
 * Builds a dimmed overlay with a centred board of stacked image buttons, each running its own
 * Runnable. Which buttons appear is fixed at construction by the multiplayer flag: Resume and the
 * health toggle always, then either Quit or Restart and Level select. In multiplayer the pause
 * message is sent while the menu is being built, and the resume message only when back closes it.
 * So each opening must end either in back or in leaving the match.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.kryonet.Connection;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.UiFactory;

/**
 * In-battle pause menu, used as a child scene over LevelScene. In multiplayer it tells the peer
 * to pause on open and to resume on close, and offers Quit instead of Restart and Level select.
 */
public class LevelMenuScene extends ExtendedScene {

	/**
	 * Used only in multiplayer, to send pause and resume to the peer.
	 */
	private final Connection connection;
	private final LevelDef levelDef;
	private final boolean multiplayer;
	private Stage stage;
	private Table board;
	private TextButton healthButton;

	public LevelMenuScene(Connection connection, LevelDef levelDef, boolean multiplayer) {
		this.connection = connection;
		this.levelDef = levelDef;
		this.multiplayer = multiplayer;
		// A 960 by 640 virtual stage; the 480 and 320 used below are its centre.
		stage = new Stage(960, 640, false);
		// Added first, so this menu's buttons get touches before any other input processor.
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		// A white tint at 0.6 alpha leaves the black image 60% opaque, dimming the battle behind
		// it.
		black.setColor(1, 1, 1, 0.6f);
		stage.addActor(black);

		board = new Table();
		board.setBackground(new TextureRegionDrawable(ResourceManager.pauseBase));
		board.setSize(ResourceManager.pauseBase.getRegionWidth(),
				ResourceManager.pauseBase.getRegionHeight());
		// Centres the board: for a 400 by 300 background it sits at 280, 170.
		board.setPosition(480 - board.getWidth() / 2, 320 - board.getHeight() / 2);
		stage.addActor(board);

		addButton(ResourceManager.Button_resume_up, ResourceManager.Button_resume_down,
				new Runnable() {
					@Override
					public void run() {
						back();
					}
				});
		if (multiplayer) {
			addButton(ResourceManager.button_quit_up, ResourceManager.button_quit_down,
					new Runnable() {
						@Override
						public void run() {
							// LevelScene.dispose tells the peer that this side quit.
							Director.changeScene(new MainMenuScreen());
						}
					});
			// Sent once, as soon as the menu exists; back sends the matching resume.
			connection.sendTCP(Multiplayer.MESSAGE_PAUSE);
		} else {
			addButton(ResourceManager.Button_restart_up, ResourceManager.Button_restart_down,
					new Runnable() {
						@Override
						public void run() {
							LevelHelper.loadAndGotoLevel(LevelMenuScene.this.levelDef.index, false);
						}
					});
			addButton(ResourceManager.Button_levelSelect_up,
					ResourceManager.Button_levelSelect_down, new Runnable() {
						@Override
						public void run() {
							// The endless level (50) is not on the level map.
							Director.changeScene(LevelMenuScene.this.levelDef.index == 50
									? new MainMenuScreen() : new LevelMapScene());
						}
					});
		}
		// Added last, so it is the bottom row. The field is assigned before any click can run, so
		// the listener's showHealthState call can read it.
		healthButton = addButton(ResourceManager.button_hearth_up,
				ResourceManager.button_hearth_down, new Runnable() {
					@Override
					public void run() {
						// LevelScene.show reads the flag again when this menu closes.
						Config.setEnableHealth(!Config.isEnableHealth());
						showHealthState();
					}
				});
		// Sets the starting alpha from the current flag before the first frame is drawn.
		showHealthState();
	}

	private TextButton addButton(TextureRegion up, TextureRegion down, Runnable onClick) {
		TextButton button = UiFactory.createTextButtonClick(up.getRegionWidth(),
				up.getRegionHeight(), "", up, down, onClick);
		// row() ends the table row, so buttons stack vertically in the order they are added, each
		// with 5 of padding.
		board.add(button).size(up.getRegionWidth(), up.getRegionHeight()).pad(5).row();
		return button;
	}

	/**
	 * The health-bar button is half transparent while the bars are hidden.
	 */
	private void showHealthState() {
		healthButton.getColor().a = Config.isEnableHealth() ? 1 : 0.5f;
	}

	@Override
	public boolean back() {
		// Resume: the peer closes its pause overlay.
		if (multiplayer) {
			connection.sendTCP(Multiplayer.MESSAGE_RESUME);
		}
		Director.closeChildScene();
		return true;
	}

	@Override
	public boolean pause() {
		// Returning true keeps the pause from reaching the battle below while this menu is open.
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
