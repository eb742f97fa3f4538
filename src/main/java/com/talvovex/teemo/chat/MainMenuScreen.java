/*
 * Builds the main menu on a 960 by 640 scene2d stage. The stage holds a background, a centred
 * column of three play buttons, and a right-hand column of upgrade, shop and highscore buttons. A
 * strip of option buttons slides in from the right edge when the settings button is pressed. Each
 * button runs a small Runnable that keeps a reference back to this screen; the settings, music and
 * sound handlers read and change the package-visible fields buttonTable, tableHidden, tableY,
 * settingButton, musicButton and soundButton. The constructor creates the stage before initButtons
 * adds actors to it, and update and render drive that stage each frame.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class MainMenuScreen extends ExtendedScene {
	/**
	 * Horizontal strip of option buttons. Its left edge starts at x 960, just past the right
	 * screen edge, and slideTable moves it in and out.
	 */
	Table buttonTable = null;
	private TextButton playButton = null;
	TextButton settingButton = null;

	// Button in button table
	TextButton soundButton = null;
	TextButton musicButton = null;
	private TextButton aboutButton = null;
	private TextButton shareButton = null;
	private TextButton rateButton = null;
	private TextButton moreGamesButton = null;
	private TextButton nameButton = null;

	private OrthographicCamera camera = null;
	private Stage stage = null;
	private TextureRegion bgRegion = null;

	private final String emptyTextA = "";
	private final String emptyTextB = "";
	/**
	 * Bottom y of the option strip. SettingClickRunnable and touchDown pass it to every slide, so
	 * only x changes when the strip moves.
	 */
	int tableY = 10;
	/**
	 * True while the strip sits at x 960 off screen. SettingClickRunnable and touchDown flip it
	 * together with each slide, so it must match the strip's target position.
	 */
	boolean tableHidden = true;
	private Image bgImage;

	private Texture bgTexture;
	

	/**
	 * Centres the camera on the 960 by 640 virtual screen. It then adds the full background and a
	 * top tile before the buttons; scene2d draws actors in the order they were added, so the
	 * buttons appear on top.
	 */
	public MainMenuScreen() {
		camera = new OrthographicCamera(960, 640);
		camera.position.set(480, 320, 0);

		bgRegion = Helper.loadTextureRegion("data/bg_menu.jpg");
		bgImage = new Image(bgRegion);

		bgTexture = ResourceManager.createTextureSmoth("data/component/tile_menu.png");
		
		stage = new Stage(960, 640, false);
		// The stage is registered with the scene's input handling so that its buttons receive
		// touches.
		addInputProcessorFirst(stage);
		stage.addActor(bgImage);
		
		Image bgImage2 = new Image(bgTexture);
		// Centres the tile horizontally and aligns its top with the top of the screen. For
		// example, a 900 wide tile lands at x 30.
		bgImage2.setPosition((960 - bgImage2.getWidth()) / 2.0f, 640 - bgImage2.getHeight());
		
		stage.addActor(bgImage2);
		
		initButtons();
	}

	/**
	 * Creates every button and sizes each one from its texture region. The three play buttons
	 * stack downward from y 300 with a 10 pixel gap between them.
	 */
	protected void initButtons() {
		float w;
		float h;

		w = ResourceManager.button_play_up.getRegionWidth();
		h = ResourceManager.button_play_up.getRegionHeight();
		playButton = UiFactory.createTextButtonClick(w, h, emptyTextA,
				ResourceManager.button_play_up,
				ResourceManager.button_play_down, new PlayClickRunnable(this));
		// Horizontally centred on x 480, the middle of the 960 wide stage.
		playButton.setPosition(480 - playButton.getWidth()
				/ 2, 300);
		stage.addActor(playButton);

		w = ResourceManager.button_play_enless_down.getRegionWidth();
		h = ResourceManager.button_play_enless_down.getRegionHeight();
		TextButton endlessButton = UiFactory.createTextButtonClick(w, h, emptyTextA,
				ResourceManager.button_play_enless_up,
				ResourceManager.button_play_enless_down, new EndlessClickRunnable(this));
		// Placed one button height plus a 10 pixel gap below the play button. The multiplayer
		// button repeats this step below the endless button.
		endlessButton.setPosition(480
				- endlessButton.getWidth() / 2, playButton.getY()
				- (endlessButton.getHeight() + 10));
		stage.addActor(endlessButton);
		
		w = ResourceManager.button_play_multi_down.getRegionWidth();
		h = ResourceManager.button_play_multi_down.getRegionHeight();
		TextButton multiplayerButton = UiFactory.createTextButtonClick(w, h, emptyTextA,
				ResourceManager.button_play_multi_up,
				ResourceManager.button_play_multi_down, new MultiplayerClickRunnable(this));
		multiplayerButton.setPosition(480
				- multiplayerButton.getWidth() / 2, endlessButton.getY()
				- (multiplayerButton.getHeight() + 10));
		stage.addActor(multiplayerButton);
		
		// The option strip gets one cell per button. Its width is kept equal to the sum of the
		// cell widths so that SettingClickRunnable can work out how far to slide it in.
		buttonTable = new Table();
		float w1 = 0;
		float h1;

		// The table width is accumulated from zero as buttons are added
		w = 0;
		h1 = ResourceManager.button_music_up.getRegionHeight();
		buttonTable.setSize(w, h1);

		// Each option cell is 20 pixels smaller than its texture in both width and height. The
		// music image shown depends on the saved music setting. MusicToggleRunnable receives the
		// same cell size so that it can rebuild the button at that size.
		w1 = ResourceManager.button_music_down.getRegionWidth() - 20;
		h1 = ResourceManager.button_music_up.getRegionHeight() - 20;
		musicButton = UiFactory.createTextButtonImageCenter(w1, h1,
				emptyTextB, Config.isMusicEnable() ? ResourceManager.button_music_up
						: ResourceManager.button_music_down, new MusicToggleRunnable(this, w1, h1));
		buttonTable.add(musicButton).size(w1, h1);
		w += w1;
		// Refreshing the width after every add keeps it equal to the summed cells. For example,
		// two 80 wide cells give 160.
		buttonTable.setWidth(w);

		w1 = ResourceManager.button_sound_up.getRegionWidth() - 20;
		h1 = ResourceManager.button_sound_up.getRegionHeight() - 20;

		soundButton = UiFactory.createTextButtonImageCenter(w1, h1,
				emptyTextB, Config.isSoundEnable() ? ResourceManager.button_sound_up
						: ResourceManager.button_sound_down, new SoundToggleRunnable(this, w1, h1) );
		buttonTable.add(soundButton).size(w1, h1);
		w += w1;
		buttonTable.setWidth(w);

		w1 = ResourceManager.button_share_fb_down.getRegionWidth() - 20;
		h1 = ResourceManager.button_share_fb_down.getRegionHeight() - 20;
		shareButton = UiFactory.createTextButtonClick(w1, h1, emptyTextB,
				ResourceManager.button_share_fb_up,
				ResourceManager.button_share_fb_down, new FacebookShareRunnable(this));
		buttonTable.add(shareButton).size(w1, h1);
		w += w1;
		buttonTable.setWidth(w);
		
		w1 = ResourceManager.button_rate_up.getRegionWidth() - 20;
		h1 = ResourceManager.button_rate_up.getRegionHeight() - 20;
		rateButton = UiFactory.createTextButtonClick(w1, h1, emptyTextB,
				ResourceManager.button_rate_up,
				ResourceManager.button_rate_down, new RateClickRunnable(this));
		buttonTable.add(rateButton).size(w1, h1);
		w += w1;
		buttonTable.setWidth(w);

		w1 = ResourceManager.button_more_games_up.getRegionWidth() - 20;
		h1 = ResourceManager.button_more_games_up.getRegionHeight() - 20;
		moreGamesButton = UiFactory.createTextButtonClick(w1, h1, emptyTextB,
				ResourceManager.button_more_games_up,
				ResourceManager.button_more_games_down, new MoreGamesClickRunnable(this));
		buttonTable.add(moreGamesButton).size(w1, h1);
		w += w1;
		buttonTable.setWidth(w);

		w1 = ResourceManager.button_about_up.getRegionWidth() - 20;
		h1 = ResourceManager.button_about_up.getRegionHeight() - 20;
		aboutButton = UiFactory.createTextButtonClick(w1, h1, emptyTextB,
				ResourceManager.button_about_up,
				ResourceManager.button_about_down, new AboutClickRunnable(this));
		buttonTable.add(aboutButton).size(w1, h1);
		w += w1;
		buttonTable.setWidth(w);

		w1 = ResourceManager.button_name_palyer_up.getRegionWidth() - 20;
		h1 = ResourceManager.button_name_palyer_up.getRegionHeight() - 20;
		nameButton = UiFactory.createTextButtonClick(w1, h1, emptyTextB,
				ResourceManager.button_name_palyer_up,
				ResourceManager.button_name_palyer_down, new NameClickRunnable(this));
		nameButton.setSize(w1, h1);
		nameButton.setPosition(960 - (w1 + 10) ,
				640 - (h1 + 20) );
		
		buttonTable.add(nameButton).size(w1, h1);
		w += w1;
		buttonTable.setWidth(w);
		
		w1 = ResourceManager.button_help_down.getRegionWidth() - 20;
		h1 = ResourceManager.button_help_down.getRegionHeight() - 20;
		TextButton helpButton = UiFactory.createTextButtonClick(w1, h1, emptyTextB,
				ResourceManager.button_help_up,
				ResourceManager.button_help_down, new HelpClickRunnable(this));
		helpButton.setSize(w1, h1);
		helpButton.setPosition(960 - (w1 + 10) ,
				640 - (h1 + 20) );
		
		buttonTable.add(helpButton).size(w1, h1);
		w += w1;
		buttonTable.setWidth(w);
		
		// An x of 960 puts the strip's left edge at the right screen edge, so it starts hidden,
		// which matches the initial tableHidden value of true.
		buttonTable.setPosition(960, tableY);

		stage.addActor(buttonTable);

		settingButton = UiFactory.createTextButtonClick(
				ResourceManager.button_setting_up.getRegionWidth(),
				ResourceManager.button_setting_up.getRegionHeight(),
				emptyTextA, ResourceManager.button_setting_up,
				ResourceManager.button_setting_down,
				new SettingClickRunnable(this));
		// Pinned to the bottom right corner at y 10, with its right edge 2 pixels in from the
		// screen edge.
		settingButton
				.setPosition(960
						- (settingButton.getWidth() + 10 - 8), 10);
		stage.addActor(settingButton);
		
		// The upgrade, shop and highscore buttons form a column 20 pixels from the right edge. It
		// starts at y 440 and steps down by each button's height plus 20.
		w = ResourceManager.button_menu_upgrade_down.getRegionWidth();
		h = ResourceManager.button_menu_upgrade_down.getRegionHeight();
		TextButton upgradeButton = UiFactory.createTextButtonClick(w, h, emptyTextA, 
				ResourceManager.button_menu_upgrade_up, 
				ResourceManager.button_menu_upgrade_down, new UpgradeClickRunnable(this));
		upgradeButton.setSize(w,h);
		upgradeButton.setPosition(960 - (w + 20), 440);
		stage.addActor(upgradeButton);
		
		// Each following button is placed relative to the previous button's y, so a taller texture
		// shifts every button below it.
		float previousY = upgradeButton.getY();
		
		w = ResourceManager.button_menu_shop_down.getRegionWidth();
		h = ResourceManager.button_menu_shop_down.getRegionHeight();
		TextButton shopButton = UiFactory.createTextButtonClick(w, h, emptyTextA, 
				ResourceManager.button_menu_shop_up, 
				ResourceManager.button_menu_shop_down, new ShopClickRunnable(this));
		shopButton.setSize(w,h);
		shopButton.setPosition(960 - (w + 20), previousY - (h+20));
		stage.addActor(shopButton);
		
		previousY = shopButton.getY();
		w = ResourceManager.button_highscore_down.getRegionWidth();
		h = ResourceManager.button_highscore_down.getRegionHeight();
		TextButton highscoreButton = UiFactory.createTextButtonClick(w, h, emptyTextA, 
				ResourceManager.button_highscore_up, 
				ResourceManager.button_highscore_down, new HighscoreClickRunnable(this));
		highscoreButton.setSize(w,h);
		highscoreButton.setPosition(960 - (w + 20), previousY - (h + 20));
		stage.addActor(highscoreButton);
	}

	/**
	 * Animates the strip to the given position over half a second with pow2Out easing. The
	 * animation only advances while update calls stage.act.
	 */
	protected void slideTable(float x, float y) {
		buttonTable.addAction(Actions.moveTo(x, y, 0.5f, Interpolation.pow2Out));
	}

	/**
	 * Takes no action on back and returns false, unlike NoteDialogScene, which closes itself and
	 * returns true.
	 */
	@Override
	public boolean back() {
		return false;
	}

	/**
	 * Disposes the two textures this screen loaded itself, then the stage, then the base class.
	 * The ResourceManager regions used by the buttons are left alone here.
	 */
	@Override
	public void dispose() {
		bgRegion.getTexture().dispose();
		bgTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	/**
	 * Only advances the camera and draws the stage. Button animations such as the strip slide
	 * progress in update, not here.
	 */
	@Override
	public void render() {
		camera.update();
		stage.draw();
	}

	/**
	 * Switches the background music to the menu track each time the screen is shown.
	 */
	@Override
	public void show() {
		AudioManager.setMusic(ResourceManager.menuMusic);
	}

	/**
	 * Any touch slides an open strip back off screen and marks it hidden before the event is
	 * passed to the base class.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!tableHidden) {
			slideTable(960, tableY);
			tableHidden = true;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	/**
	 * Advances stage actions, such as the strip slide, by delta.
	 */
	@Override
	public void update(float delta) {
		stage.act(delta);
		camera.update();
	}
}
