/*
 * Shows the endless-run summary over a dimmed backdrop: a board with the last wave, enemy skill,
 * activity time and total score, plus menu, share, replay and submit buttons. The constructor runs
 * initBoard before initButtons and initLabels, because those two place actors inside contentGroup
 * and use boardWidth. Each button runs a package Runnable that holds this scene. The submit path
 * later reads totalScore and removes submitButton. transitionIn and transitionOut tween
 * contentGroup and return their duration.
 */
package com.talvovex.teemo.chat;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class EndlessResultScene extends ExtendedScene {

	/**
	 * Parent of every board element, so a single tween in transitionIn or transitionOut moves the
	 * whole board.
	 */
	private Group contentGroup = null;

	private Texture boardTexture, titleTexture;
	private float boardWidth = 0, boardHeight = 0;
	/**
	 * Kept as a field so RemoveSubmitButtonAction can take it off the board once a score post
	 * succeeds.
	 */
	TextButton submitButton = null;

	private int lastWave = 0;
	private int enemySkill = 0;
	private float activityTime = 0;
	/**
	 * Read by PlayerNameInputResult as the score to post.
	 */
	EncryptInt totalScore = new EncryptInt(0);

	private Stage stage;

	public EndlessResultScene(int lastWave, int enemySkill,
			float activityTime, int totalScore) {

		this.totalScore.set(totalScore);
		this.activityTime = activityTime;
		this.enemySkill = enemySkill;
		this.lastWave = lastWave;

		// Every position in this scene assumes this 960 by 640 virtual area.
		this.stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image image = new Image(ResourceManager.black);
		image.setColor(1, 1, 1, 0.6f);
		stage.addActor(image);

		initBoard();
		initButtons();
		initLabels();

		Global.platformSpecific.analyticsLog("endless_end",
				"last_wave", this.lastWave,
				"total_score", this.totalScore.get());
	}

	protected void initBoard() {
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");
		titleTexture = ResourceManager
				.createTextureSmoth("data/component/result_title.png");
		boardWidth = boardTexture.getWidth();
		boardHeight = boardTexture.getHeight();
		contentGroup = new Group();
		contentGroup.setSize(boardWidth, boardHeight);
		// Centres the board in 960 by 640 and lifts it 20 units; a 600 by 400 board lands at (180,
		// 140).
		contentGroup.setPosition((960 - boardWidth) / 2.0f,
				(640 - boardHeight) / 2.0f + 20);
		stage.addActor(contentGroup);

		Image boardImage = new Image(boardTexture);
		contentGroup.addActor(boardImage);

		Image titleImage = new Image(titleTexture);
		// Centres the title horizontally and puts its bottom half its height below the board's
		// top, so its upper half sticks out above the board.
		titleImage.setPosition((boardWidth - titleImage.getWidth()) / 2.0f,
				boardHeight - titleImage.getHeight() / 2);
		contentGroup.addActor(titleImage);
	}

	protected void initButtons() {
		float buttonWidth, buttonHeight;

		buttonWidth = ResourceManager.button_main_down.getRegionWidth();
		buttonHeight = ResourceManager.button_main_down.getRegionHeight();
		TextButton menuButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_main_up,
				ResourceManager.button_main_down, new MainButtonAction(this));
		menuButton.setSize(buttonWidth, buttonHeight);
		// Positions are in contentGroup coordinates: y -80 puts the row below the board, and this
		// button's right edge ends 100 left of the board's centre.
		menuButton.setPosition(boardWidth / 2 - (menuButton.getWidth() + 100),
				-80);
		contentGroup.addActor(menuButton);

		buttonWidth = ResourceManager.button_share_down.getRegionWidth();
		buttonHeight = ResourceManager.button_share_down.getRegionHeight();
		TextButton shareButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_share_up,
				ResourceManager.button_share_down, new ShareAction(this));
		shareButton.setSize(buttonWidth, buttonHeight);
		// Centred under the board, between the menu and replay buttons.
		shareButton.setPosition(boardWidth / 2 - buttonWidth / 2, -80);
		contentGroup.addActor(shareButton);

		buttonWidth = ResourceManager.button_replay_down.getRegionWidth();
		buttonHeight = ResourceManager.button_replay_down.getRegionHeight();
		TextButton replayButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_replay_up,
				ResourceManager.button_replay_down, new ReplayAction(this));
		replayButton.setSize(buttonWidth, buttonHeight);
		// Left edge 100 right of the board's centre, mirroring the menu button's gap.
		replayButton.setPosition(boardWidth / 2 + 100, -80);
		contentGroup.addActor(replayButton);

		buttonWidth = ResourceManager.button_submit_down.getRegionWidth();
		buttonHeight = ResourceManager.button_submit_down.getRegionHeight();
		submitButton = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_submit_up,
				ResourceManager.button_submit_down, new SubmitScoreAction(
						this));
		submitButton.setSize(buttonWidth, buttonHeight);
		// Sits inside the board at y 40, above the bottom row of buttons.
		submitButton.setPosition(boardWidth / 2 - buttonWidth / 2, 40);
		contentGroup.addActor(submitButton);
	}

	protected void initLabels() {
		Label waveLabel = new Label(S.gameover_endless_current_wave
				+ lastWave, UiFactory.getLabelStyle32Nostroke());
		// Left alignment, so all four rows line up at x = 100.
		waveLabel.setAlignment(Align.left);
		waveLabel.setPosition(100, 400);
		contentGroup.addActor(waveLabel);
		Label enemySkillLabel = new Label(
				S.gameover_endless_enemy_skill + enemySkill,
				UiFactory.getLabelStyle32Nostroke());
		enemySkillLabel.setAlignment(Align.left);
		enemySkillLabel.setPosition(100, 340);
		contentGroup.addActor(enemySkillLabel);

		Label activityTimeLabel = new Label(S.gameover_endless_activity_time
				+ "x " + activityTime, UiFactory.getLabelStyle32Nostroke());
		activityTimeLabel.setAlignment(Align.left);
		activityTimeLabel.setPosition(100, 260);
		contentGroup.addActor(activityTimeLabel);

		Label totalScoreLabel = new Label(
				S.gameover_endless_total_score + totalScore.get(),
				UiFactory.getLabelStyle32Nostroke());
		totalScoreLabel.setAlignment(Align.left);
		totalScoreLabel.setPosition(100, 170);
		contentGroup.addActor(totalScoreLabel);
	}

	@Override
	public void dispose() {
		// Both textures were created by this scene in initBoard, so they are released here along
		// with the stage.
		boardTexture.dispose();
		titleTexture.dispose();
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
		Global.platformSpecific.showPopupAds(40);
	}

	@Override
	public float transitionIn(TweenManager tweenManager) {
		float duration = 500;
		// Starts contentGroup at target 740 for tween type 3 and tweens it back to its current
		// value over 500 units; the caller gets that duration back.
		Tween.from(contentGroup, 3, duration)
				.target(740).start(tweenManager);
		return duration;
	}

	@Override
	public float transitionOut(TweenManager tweenManager) {
		float duration = 500;
		// Tweens contentGroup to target -640 over the same 500 units.
		Tween.to(contentGroup, 3, duration)
				.target(-640).start(tweenManager);
		return duration;
	}

	@Override
	public void update(float dt) {
		stage.act(dt);
	}

}
