/*
 * Builds a modal highscore overlay on its own 960x640 stage: a dimmed backdrop, a centred board,
 * two same-sized scrolling windows for story and endless scores stacked at the same spot, and two
 * tabs that pick which one is visible. On show, fetchScores starts a background HighscoreFetchTask
 * that passes the four name and score lists to the platform download; HighscoreFetchDoneTask then
 * clears needsFetch and turns the lists into table rows. The storyMode flag, set by the tab
 * listeners and the constructor, is what updateTabs reads to swap tab icons and visibility.
 */
package com.talvovex.teemo.chat;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

/**
 * Modal highscore overlay with two tabs, endless and story, each a scrolling window over one
 * shared board.
 */
public class HighscoreScene extends ExtendedScene {

	/**
	 * Its 960x640 size is the coordinate space that initBoard centres the panel in.
	 */
	private Stage stage;

	private Texture boardTexture;

	/**
	 * Images placed inside the tab buttons; updateTabs swaps their region between up and down
	 * textures, so their drawables must stay TextureRegionDrawable.
	 */
	private Image endlessIcon;
	private Image storyIcon;

	private Group panel = null;
	private Table storyTable = null;
	private Table endlessTable = null;
	Window storyWindow;
	Window endlessWindow;
	private Image dimImage = null;

	/**
	 * Paired by index: name i and score i make row i + 1, and the populate methods read a score at
	 * every name index.
	 */
	ArrayList<String> endlessNames = new ArrayList<String>();
	ArrayList<Integer> endlessScores = new ArrayList<Integer>();
	ArrayList<String> storyNames = new ArrayList<String>();
	ArrayList<Integer> storyScores = new ArrayList<Integer>();
	/**
	 * Stays true until HighscoreFetchDoneTask clears it, so only the first completed fetch
	 * downloads; if the thread fails to start it stays true and the next show tries again.
	 */
	boolean needsFetch = true;
	/**
	 * Selects the visible tab: true shows the story window and table, false the endless ones.
	 */
	boolean storyMode = true;
	/**
	 * Size of both windows, also used to centre the empty-list note inside a window.
	 */
	private float popupWidth = 500f;
	private float popupHeight = 400f;

	/**
	 * The order matters: initBoard needs boardTexture from loadTexture, initWindows needs panel
	 * from initBoard, and updateTabs needs the icons and tables built before it.
	 */
	public HighscoreScene(boolean storyMode) {
		this.storyMode = storyMode;
		initStage();
		loadTexture();
		initBoard();
		initWindows();
		initButtons();
		updateTabs();
	}

	protected void initStage() {
		stage = new Stage(960f, 640f, false);
		addInputProcessorFirst(stage);
	}

	/**
	 * Centred using the window size rather than the table size (an empty table has none), so the
	 * note sits in the middle of the window.
	 */
	protected void addEmptyNote(Table table) {
		Label label = new Label(S.massage_highscore_note,
				UiFactory.getLabelStyle32Nostroke());
		label.setAlignment(Align.center);
		label.setWidth(popupWidth);
		label.setWrap(true);
		// Width is set to popupWidth (500), so x is (500 - 500) / 2 = 0 and the centre alignment
		// plus wrapping does the horizontal centring; y is (400 - labelHeight) / 2.
		label.setPosition((popupWidth - label.getWidth()) / 2.0f,
				(popupHeight - label.getHeight()) / 2.0f);
		table.addActor(label);
	}

	protected void loadTexture() {
		boardTexture = ResourceManager
				.createTextureSmoth("data/component/board_host_list.png");
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	/**
	 * Stage draws actors in the order added, so the dim image goes in first and the board panel is
	 * drawn over it.
	 */
	protected void initBoard() {
		dimImage = new Image(ResourceManager.black);
		dimImage.setColor(1f, 1f, 1f, 0.6f);
		stage.addActor(dimImage);

		panel = new Group();
		panel.setSize(boardTexture.getWidth(), boardTexture.getHeight());
		// Centres the board on the stage; a 800x600 board would sit at ((960 - 800) / 2, (640 -
		// 600) / 2) = (80, 20).
		panel.setPosition((960f - panel.getWidth()) / 2,
				(640f - panel.getHeight()) / 2);
		stage.addActor(panel);

		Image backGround = new Image(boardTexture);
		panel.addActor(backGround);
	}

	/**
	 * Both windows get the same size and position inside the panel, so they overlap exactly and
	 * only the visibility set by updateTabs decides which one is seen.
	 */
	protected void initWindows() {
		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.titleFont = ResourceManager.font32NoStroke;
		storyWindow = new Window("", windowStyle);
		storyWindow.setSize(popupWidth, popupHeight);
		storyTable = new Table();
		ScrollPane storyScroll = new ScrollPane(storyTable);
		storyScroll.setScrollingDisabled(true, false);
		// Only vertical scrolling; expand and fill let the list use the whole window.
		storyWindow.add(storyScroll).expand().fill();
		// Centres the window on the panel; with a 800x600 panel this gives ((800 - 500) / 2, (600
		// - 400) / 2) = (150, 100).
		storyWindow.setPosition((panel.getWidth() - popupWidth) / 2f,
				(panel.getHeight() - popupHeight) / 2f);
		panel.addActor(storyWindow);

		endlessWindow = new Window("", windowStyle);
		endlessWindow.setSize(popupWidth, popupHeight);
		endlessTable = new Table();
		ScrollPane endlessScroll = new ScrollPane(endlessTable);
		endlessScroll.setScrollingDisabled(true, false);
		endlessWindow.add(endlessScroll).expand().fill();
		endlessWindow.setPosition((panel.getWidth() - popupWidth) / 2f,
				(panel.getHeight() - popupHeight) / 2f);
		panel.addActor(endlessWindow);
	}

	/**
	 * Clears the global loading icon, which fetchScores turns on and only HighscoreFetchDoneTask
	 * otherwise turns off, so closing during a download does not leave it showing.
	 */
	@Override
	public void dispose() {
		Director.showLoadingIcon = false;
		boardTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	/**
	 * The back button is added to the stage at its bottom-left corner, outside the panel, and
	 * added after the panel so it draws on top; the tabs are text-less buttons whose graphics come
	 * from the icon images added as children.
	 */
	protected void initButtons() {
		float width = ResourceManager.buttonBack_down.getRegionWidth();
		float height = ResourceManager.buttonBack_down.getRegionHeight();
		TextButton backButton = UiFactory.createTextButtonClick(width,
				height, "", ResourceManager.buttonBack_up,
				ResourceManager.buttonBack_down, new HighscoreBackTask(this));
		backButton.setPosition(10, 10);
		backButton.setSize(width, height);
		stage.addActor(backButton);

		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		buttonStyle.font = ResourceManager.font20NoStroke;

		float tabWidth = ResourceManager.button_endless_highscore_down
				.getRegionWidth();
		float tabHeight = ResourceManager.button_endless_highscore_down
				.getRegionHeight();
		TextButton endlessTab = new TextButton("", buttonStyle);
		// This listener sets storyMode to false, which shows endlessTable (the endless board).
		endlessTab.addListener(new ShowSecondTabListener(this));
		endlessIcon = new Image(ResourceManager.button_endless_highscore_up);
		endlessTab.addActor(endlessIcon);
		endlessTab.setSize(tabWidth, tabHeight);
		// The endless tab sits at the panel's left edge and the story tab starts at its horizontal
		// middle, both 20 units below the panel's top edge.
		endlessTab.setPosition(10, panel.getHeight() - 20);
		panel.addActor(endlessTab);

		float tab2Width = ResourceManager.button_mul_highscore_down
				.getRegionWidth();
		float tab2Height = ResourceManager.button_mul_highscore_down
				.getRegionHeight();
		TextButton storyTab = new TextButton("", buttonStyle);
		// This listener sets storyMode back to true, which shows storyTable (the story board).
		storyTab.addListener(new ShowFirstTabListener(this));
		storyIcon = new Image(ResourceManager.button_mul_highscore_up);
		storyTab.addActor(storyIcon);
		storyTab.setSize(tab2Width, tab2Height);
		storyTab.setPosition(panel.getWidth() / 2f, panel.getHeight() - 20);
		panel.addActor(storyTab);
	}

	/**
	 * The selected tab shows its down region and the other its up region; both the table and its
	 * window are toggled so only one board is drawn.
	 */
	public void updateTabs() {

		if (storyMode) {
			((TextureRegionDrawable) storyIcon.getDrawable()).setRegion(ResourceManager.button_mul_highscore_down);
			((TextureRegionDrawable) endlessIcon.getDrawable()).setRegion(ResourceManager.button_endless_highscore_up);
			endlessTable.setVisible(false);
			storyTable.setVisible(true);
			storyWindow.setVisible(true);
			endlessWindow.setVisible(false);

		} else {
			((TextureRegionDrawable) storyIcon.getDrawable()).setRegion(ResourceManager.button_mul_highscore_up);
			((TextureRegionDrawable) endlessIcon.getDrawable()).setRegion(ResourceManager.button_endless_highscore_down);
			endlessTable.setVisible(true);
			storyTable.setVisible(false);
			storyWindow.setVisible(false);
			endlessWindow.setVisible(true);
		}
	}

	/**
	 * Every call appends rows, so it must run once per fetch. storyScores needs an entry for
	 * each name index.
	 */
	protected void populateStory() {
		Label.LabelStyle lblStyle = UiFactory.getLabelStyle20Nostroke();

		if (storyNames == null || storyNames.isEmpty()) {

			addEmptyNote(storyTable);
		} else {

			String nameLabelString;
			for (int i = 0; i < storyNames.size(); i++) {
				// Rank is the 1-based index followed by two spaces, so index 0 gives "1  " plus
				// the first name.
				nameLabelString = "" + (i + 1) + "  " + storyNames.get(i);
				storyTable.add(new Label(nameLabelString, lblStyle)).left()
						.align(Align.left).spaceLeft(100).pad(10);
				storyTable.add(
						new Label(storyScores.get(i).toString(), lblStyle))
						.align(Align.left).spaceLeft(150);
				// Ends the current row so the next name and score pair starts on a new line.
				storyTable.row().spaceTop(10);
			}
		}
	}

	/**
	 * Same layout as populateStory, for the endless lists.
	 */
	protected void populateEndless() {
		Label.LabelStyle lblStyle = UiFactory.getLabelStyle20Nostroke();

		if (endlessNames == null || endlessNames.isEmpty()) {

			addEmptyNote(endlessTable);

		} else {

			String nameLabelString;
			for (int i = 0; i < endlessNames.size(); i++) {
				nameLabelString = "" + (i + 1) + "  " + endlessNames.get(i);
				endlessTable.add(new Label(nameLabelString, lblStyle)).left()
						.align(Align.left).spaceLeft(100).pad(10);
				endlessTable.add(
						new Label(endlessScores.get(i).toString(), lblStyle))
						.align(Align.left).spaceLeft(150);
				endlessTable.row().spaceTop(10);
			}
		}
	}

	/**
	 * Does nothing once a fetch has completed; otherwise it turns the loading icon on before the
	 * thread starts so it shows for the whole download.
	 */
	protected void fetchScores() {
		if (needsFetch) {
			Director.showLoadingIcon = true;
			// scores are downloaded off the render thread
			Thread t = new Thread(new HighscoreFetchTask(this));
			try {
				t.start();
			} catch (Exception e) {
				Director.showLoadingIcon = false;
				if (Global.DEBUG)
					e.printStackTrace();
				if (endlessNames.isEmpty() || endlessNames == null) {
					addEmptyNote(endlessTable);
				}
				if (storyNames.isEmpty() || storyNames == null) {
					addEmptyNote(storyTable);
				}
			}
		}
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void show() {
		// Runs the fetch check each time the overlay is shown, before the base show.
		fetchScores();
		super.show();
	}

	@Override
	public float transitionIn(TweenManager tm) {
		Tween.from(dimImage, 4, 500).target(0).start(tm);
		Tween.from(panel, 3, 500)
				.target(640f).start(tm);
		// Returns the same 500 used as the length of both tweens.
		return 500;
	}

	@Override
	public float transitionOut(TweenManager tm) {
		Tween.to(dimImage, 4, 500).target(0).start(tm);
		// Moves the panel to minus its own height, taking it fully off the bottom edge while the
		// dim image fades to 0.
		Tween.to(panel, 3, 500)
				.target(-panel.getHeight()).start(tm);
		return 500;
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}
}
