/*
 * A level-complete overlay. The constructor sums the four score parts and builds an off-screen
 * panel with replay, next and share buttons and stat labels. It picks one to three stars from the
 * total and slides the panel to the center. It also writes progress into Config (best stars, best
 * score, next-level unlock) and saves once. Stars appear through a chain of scene2d actions: each
 * star's pop ends in an action that calls the next add method, so star2 and star3 are built only
 * after the star before them. ReplayLevelAction and NextLevelAction read the package-private
 * levelIndex and panel fields.
 */
package com.talvovex.teemo.chat;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.UiFactory;

public class LevelWinScene extends ExtendedScene {
	private float animDuration = .5f;
	Table panel;
	private Label.LabelStyle labelStyle;
	int levelIndex = 0;

	private int totalScore = 0;
	private int firstScore = 0;
	private int secondScore = 0;
	private int thirdScore = 0;
	private int fourthScore = 0;
	private Image star1;
	private Image star2;
	private Image star3;
	/**
	 * Set to 1, 2 or 3 by the constructor; the add*Star methods check it before showing each star.
	 */
	private int starCount = 0;
	private int chapterIndex = 0;
	private int levelSubIndex = 0;

	@SuppressWarnings("unused")
	private int countdownSeconds = 30;
	@SuppressWarnings("unused")
	private int pendingCount = 0;
	private float starScaleDuration = .1f;
	private float starSettleDuration = .4f;
	private float starDelay = .4f;
	/**
	 * starStartWidth and starStartHeight are passed to scaleTo as scale factors, not as pixel
	 * sizes.
	 */
	private float starStartWidth = 500;
	private float starStartHeight = 500;

	private Stage stage;

	public LevelWinScene(int levelIndex_, int firstScore, int secondScore,
			int thirdScore, int fourthScore, int mainTowerLevel) {
		// Works out the chapter and sub-index from the level index, so the private constructor can
		// store them for the labels.
		this(levelIndex_, firstScore, secondScore, thirdScore, fourthScore,
				mainTowerLevel, LevelHelper
						.getChapterFromLevelIndex(levelIndex_), LevelHelper
						.getLevelSubIndexFromLevelIndex(levelIndex_));
	}

	private LevelWinScene(int levelIndex_, int firstScore, int secondScore,
			int thirdScore, int fourthScore, int mainTowerLevel,
			int chapterIndex, int levelSubIndex) {
		this.levelIndex = levelIndex_;
		// For example, 2000 + 3000 + 1500 + 500 gives 7000.
		this.totalScore = firstScore + secondScore + thirdScore + fourthScore;
		this.firstScore = firstScore;
		this.secondScore = secondScore;
		this.thirdScore = thirdScore;
		this.fourthScore = fourthScore;
		this.chapterIndex = chapterIndex;
		this.levelSubIndex = levelSubIndex;

		// Create stage
		stage = new Stage(960.0F, 640.0F, false);
		stage.getCamera().position.set(480.0F, 320.0F, 0);
		addInputProcessorFirst(stage);

		Image black = new Image(ResourceManager.black);
		black.addAction(alpha(.6f));
		stage.addActor(black);

		// Order matters: addStatLabels needs the panel and labelStyle that buildResultTable
		// creates.
		buildResultTable();
		addStatLabels();

		// Show star base on score
		starCount = 1;
		// A total of 9000 or more gives 3 stars, 6000 to 8999 gives 2, and anything lower keeps 1;
		// a total of 7000 yields 2.
		if (totalScore >= 9000)
			starCount = 3;
		else if (totalScore >= 6000)
			starCount = 2;

		// Must come after starCount is chosen, because addFirstStar and the chain it starts read
		// starCount.
		addFirstStar();

		// Keeps the y set in buildResultTable and centers the panel horizontally, sliding it in
		// from x = -panelWidth.
		float x = 480.0F - panel.getWidth() / 2;
		float y = panel.getY();
		slideTableTo(x, y);

		// Only a better star result is recorded: with 1 stored and 3 earned, addStart gets 2, then
		// the level's star level and main house level are overwritten.
		if (starCount > Config.getStartLevel(levelIndex_)) {
			Config.addStart(starCount - Config.getStartLevel(levelIndex));
			Config.addStartLevel(levelIndex, starCount);
			Config.addMainHouseLevel(levelIndex, mainTowerLevel);
		}

		// Stores the score only when it beats the saved one; a tie changes nothing.
		if (totalScore > Config.getLevelScore(levelIndex_))
			Config.addLevelScore(levelIndex_, totalScore);

		// Finishing index 23 unlocks 24, and finishing 24 unlocks nothing.
		if (levelIndex + 1 < 25)
			Config.addUnlockedLevel(levelIndex + 1, true);

		// A single save persists every Config change made above.
		Config.save();

		Global.platformSpecific.analyticsLog("story_end_win_level",
				"level_index", levelIndex);
	}

	protected void buildResultTable() {
		float panelWidth = ResourceManager.uiwingame.getRegionWidth();
		float panelHeight = ResourceManager.uiwingame.getRegionHeight();

		float yOffset = 5;
		labelStyle = new Label.LabelStyle(ResourceManager.font20NoStroke,
				Color.YELLOW);

		panel = new Table();
		panel.setSize(panelWidth, panelHeight);
		// Starts one panel width left of the stage, fully off screen, with its top 5 below the
		// stage top; a 400-tall panel gets y = 235.
		panel.setPosition(-panelWidth, 640.0F
				- (panelHeight + yOffset));
		panel.setBackground(new TextureRegionDrawable(ResourceManager.uiwingame));

		TextButton replayButton;
		float replayButtonWidth;
		float replayButtonHeight;

		// Replay button
		replayButtonWidth = ResourceManager.button_replay_down.getRegionWidth();
		replayButtonHeight = ResourceManager.button_replay_down
				.getRegionHeight();

		replayButton = UiFactory.createTextButtonClick(replayButtonWidth,
				replayButtonHeight, "", ResourceManager.button_replay_up,
				ResourceManager.button_replay_down, new ReplayLevelAction(this));
		replayButton.setSize(replayButtonWidth, replayButtonHeight);

		// Replay hangs below the panel, centered on its left edge; next is centered on the right
		// edge and share in the middle, each at y equal to minus its height.
		replayButton.setPosition(-replayButtonWidth / 2, -replayButtonHeight);
		panel.addActor(replayButton);

		// Next button
		float nextButtonWidth = ResourceManager.button_next_level_up
				.getRegionWidth();
		float nextButtonHeight = ResourceManager.button_next_level_up
				.getRegionHeight();

		TextButton nextButton = UiFactory.createTextButtonClick(
				nextButtonWidth, nextButtonHeight, "",
				ResourceManager.button_next_level_up,
				ResourceManager.button_next_level_down, new NextLevelAction(
						this));
		nextButton.setSize(nextButtonWidth, nextButtonHeight);

		nextButton.setPosition(panel.getWidth() - nextButton.getWidth() / 2,
				-nextButtonHeight);
		panel.addActor(nextButton);

		// Share button
		int shareButtonWidth = ResourceManager.button_share_up.getRegionWidth();
		int shareButtonHeight = ResourceManager.button_share_up
				.getRegionHeight();

		TextButton shareButton = UiFactory.createTextButtonClick(
				shareButtonWidth, shareButtonHeight, "",
				ResourceManager.button_share_up,
				ResourceManager.button_share_down,
				new ShareScreenAction(this));
		shareButton.setSize(shareButtonWidth, shareButtonHeight);

		shareButton.setPosition(panel.getWidth() / 2 - shareButton.getWidth()
				/ 2, -shareButtonHeight);
		panel.addActor(shareButton);
		stage.addActor(panel);
	}

	protected void slideTableTo(float x, float y) {
		// WaitAction never completes, so this parallel action stays on the panel after the
		// 0.5-second move ends.
		panel.addAction(parallel(
			moveTo(x, y, animDuration, Interpolation.pow2Out),
			delay(animDuration, new WaitAction(this))
		));
	}

	protected void popStarImage(final Image starImage, final int delay) {
		// Only a non-positive delay starts anything. The two scale actions run together and leave
		// the image at scale 1, then DelayedImageReveal calls this method again with the same
		// delay, so the pulse repeats.
		if (delay <= 0) {
			starImage.addAction(sequence(
					parallel(scaleTo(5, 5, .1f),
							scaleTo(1, 1, .2f)),
					delay(.5f, new DelayedImageReveal(this, starImage, delay))));
		}
	}

	protected void popStatLabel(final Label statLabel, final int delay) {
		// Same loop as popStarImage, applied to a label through DelayedLabelReveal.
		if (delay <= 0) {
			statLabel.addAction(sequence(
					parallel(scaleTo(5, 5, .1f),
							scaleTo(1, 1, .2f)),
					delay(.5f, new DelayedLabelReveal(this, statLabel, delay))));
		}
	}

	protected void addStatLabels() {
		float yBase = 170;
		float gap = 30;
		float smallGap = 25;
		float x = 330;
		// Labels stack upward from y 170 in 30-pixel steps: total at 170, fourth score at 200,
		// third at 230, second at 260, and first 25 higher at 285.
		Label score = new Label("" + totalScore, labelStyle);

		score.setPosition(x, yBase);
		panel.addActor(score);

		Label sComponent1 = new Label("" + fourthScore, labelStyle);
		sComponent1.setPosition(x, yBase + gap);
		panel.addActor(sComponent1);

		Label sComponent2 = new Label("" + thirdScore, labelStyle);
		sComponent2.setPosition(x, yBase + 2 * gap);
		panel.addActor(sComponent2);

		Label sComponent3 = new Label("" + secondScore, labelStyle);
		sComponent3.setPosition(x, yBase + 3 * gap);
		panel.addActor(sComponent3);

		Label sComponent4 = new Label("" + firstScore, labelStyle);
		sComponent4.setPosition(x, yBase + 3 * gap + smallGap);
		panel.addActor(sComponent4);

		// Chapter and sub-index share one row at y 315, at x 260 and x 370.
		x = 260;
		Label left = new Label("" + chapterIndex, labelStyle);
		left.setPosition(x, yBase + 4 * gap + smallGap);
		panel.addActor(left);

		x = 370;
		Label right = new Label("" + levelSubIndex, labelStyle);
		right.setPosition(x, yBase + 4 * gap + smallGap);
		panel.addActor(right);
	}

	protected void slideTableOut(float x, float y) {
		// Mirror of slideTableTo with ease-in; once animDuration has passed,
		// CloseChildSceneAfterMove closes this scene.
		panel.addAction(parallel(
			moveTo(x, y, animDuration, Interpolation.pow2In),
			delay(animDuration, new CloseChildSceneAfterMove(this))
		));
	}

	protected void addFirstStar() {
		if (starCount > 0) {
			star1 = new Image(ResourceManager.upgrade_star);
			// The parallel lasts as long as its longer scale, 0.4 s, then starDelay adds 0.4 s, so
			// addSecondStar runs 0.8 s after the first star appears.
			star1.addAction(sequence(
					parallel(
							scaleTo(starStartWidth, starStartHeight,
									starScaleDuration),
							scaleTo(1, 1, starSettleDuration)),
					delay(starDelay, new ShowSecondStarAction(this))));
			// Sits at (172, 92) in panel coordinates; the later stars line up to its right.
			star1.setPosition(172, 272 - 180);
			panel.addActor(star1);
		}
	}

	protected void addSecondStar() {
		// star2 is created even when it won't be shown, but it is added, and the chain continues,
		// only when starCount exceeds 1.
		star2 = new Image(ResourceManager.upgrade_star);
		if (starCount > 1) {
			star2.addAction(sequence(
					parallel(
							scaleTo(starStartWidth, starStartHeight,
									starScaleDuration),
							scaleTo(1, 1, starSettleDuration)),
					delay(starDelay, new ShowThirdStarAction(this))));
			// Placed 12 pixels right of star1, at the same height.
			star2.setPosition(star1.getX() + star1.getWidth() + 12, star1.getY());
			panel.addActor(star2);
		}
	}

	@Override
	public void dispose() {
		// Only the stage is freed; the star and panel images use shared ResourceManager regions.
		stage.dispose();
		super.dispose();
	}

	protected void addThirdStar() {
		if (starCount > 2) {
			star3 = new Image(ResourceManager.upgrade_star);
			star3.addAction(sequence(
					parallel(
							scaleTo(starStartWidth, starStartHeight,
									starScaleDuration),
							scaleTo(1, 1, starSettleDuration)),
					delay(starDelay, new NoOpStarAction(this))));
			// star2 is non-null here because this method is reached only through star2's action
			// chain; this gap is 15 pixels.
			star3.setPosition(star2.getX() + star2.getWidth() + 15, star2.getY());
			panel.addActor(star3);
		}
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
		AudioManager.playSound(ResourceManager.winSound);
		Global.platformSpecific.showPopupAds(40);
	}

	@Override
	public void update(float delta) {
		// Drives the slide-in, the star chain and the button actions; without it they stall.
		stage.act(delta);
	}

}
