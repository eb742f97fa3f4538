/*
 * Shows the level selection map. The constructor builds two 960 by 640 stages. backgroundStage
 * holds a scroll pane over levelTable, a strip of four background images on which castle cells and
 * path dots are placed from the tile map data/maplevel.tmx. mainStage holds the title, buttons,
 * gem counter and score bar. Only unlocked levels get a cell. When a level is passed in, its path
 * dots and cell start hidden; animatePoints reveals them one at a time, and then the cell pops in.
 * show recomputes the total score, refreshes the gems and scrolls to the last unlocked castle.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Level map on a horizontally scrolling strip of four backgrounds, with castles and path dots
 * placed from a tile map and the UI on a separate stage on top.
 */
public class LevelMapScene extends ExtendedScene {
    /**
     * All five textures are created in initBackground and freed in dispose.
     */
    private Texture background1Texture;
    private Texture background2Texture;
    private Texture background3Texture;
    private Texture background4Texture;
    private Texture titleTexture;

    private Image background1Image;
    private Image background2Image;
    private Image background3Image;
    private Image background4Image;

    /**
     * Scrolls levelTable horizontally; scrollToSelected moves it.
     */
    private ScrollPane levelScrollPane;

    private TiledMap map;
    /**
     * Objects of the map's "castle" layer: one rectangle per level, each with a "level" property.
     */
    private MapObjects castleObjects;
    /**
     * Objects of the "line" layer: each rectangle is a path dot tagged with a "line" property.
     */
    private MapObjects lineObjects;
    /**
     * Queue of the selected level's hidden dots, filled by addLinePoint in map order and drained
     * from the front by animatePoints.
     */
    private LinkedList<Image> pointImages = new LinkedList<Image>();
    private Label gemLabel = null;
    private Label scoreLabel = null;
    private Table levelTable = null;

    /**
     * Map height in pixels, used to turn the tile map's y into stage y; loadMap sets it before any
     * cell is placed.
     */
    private float mapHeight = 0F;

    private float contentWidth = 0;
    private float contentHeight = 0;
    /**
     * x of the last unlocked castle cell, set by addLevelButtons.
     */
    private float scrollTargetX = 0;

    /**
     * Holds the sum computed in show.
     */
    EncryptInt totalScore = new EncryptInt(0);
    /**
     * Holds the upgrade button first and then the submit button; only the submit button goes into
     * topBar.
     */
    private TextButton actionButton;
    /**
     * -1 hides no cell and queues no dots, unless the map has a line named "-1".
     */
    private int selectedLevel = -1;
    /**
     * Seconds for each scale-in, and for the selected cell's spin.
     */
    float slideDuration = 0.5F;
    /**
     * Seconds of pause after each dot before RefreshAction runs.
     */
    float pointDelay = 0.2F;
    /**
     * The selected level's cell, set by addLinePoint; it stays null if that level has no dots.
     */
    Table selectedCell = null;
    private Stage mainStage;
    private Stage backgroundStage;
    private TextButton backButton;
    /**
     * Score bar on mainStage, filled by initTopBar.
     */
    Table topBar;

    public LevelMapScene() {
        this(-1);
    }

    public LevelMapScene(int selectedLevel) {
        this.selectedLevel = selectedLevel;

        // create 2 stages
        mainStage = new Stage(960, 640, false);
        // mainStage goes first and backgroundStage last, so UI buttons get touches before the
        // scrolling map.
        addInputProcessorFirst(mainStage);

        // score bar
        topBar = new Table();
        topBar.setHeight(70);
        // x 480 is the horizontal centre of the stage.
        topBar.setPosition(960 / 2, 0);
        mainStage.addActor(topBar);

        backgroundStage = new Stage(960, 640, false);
        this.addInputProcessorLast(backgroundStage);

        // load castle and line objects from the tile map
        loadMap();

        // Order matters: addLevelButtons needs the map data and levelTable, and initTopBar places
        // the actionButton assigned in initBottomButtons.
        initBackground();
        addLevelButtons(1, mainStage);
        initBottomButtons();
        initTopBar();

        // Needs pointImages, which addLevelButtons fills for the selected level.
        animatePoints();
    }

    /**
     * Builds a three-column table: three 30-unit star images on the top row, filled stars first,
     * and the level's flag button below spanning all columns. For example, starNumber 2 gives
     * filled, filled, empty. startRunnable runs when the flag is clicked.
     */
    protected Table createLevelCell(TextureRegion flag, TextureRegion star1, TextureRegion star0, int starNumber, Runnable startRunnable) {
        Image star1Image = null;
        Image star2Image = null;
        Image star3Image = null;

        // starNumber is the star count 0 to 3; any other value leaves all three star images null.
        switch (starNumber) {
            case 0:
                star1Image = new Image(star0);
                star2Image = new Image(star0);
                star3Image = new Image(star0);
                break;
            case 1:
                star1Image = new Image(star1);
                star2Image = new Image(star0);
                star3Image = new Image(star0);
                break;
            case 2:
                star1Image = new Image(star1);
                star2Image = new Image(star1);
                star3Image = new Image(star0);
                break;
            case 3:
                star1Image = new Image(star1);
                star2Image = new Image(star1);
                star3Image = new Image(star1);
                break;
        }

        Table star = new Table();
        star.size(100, 100);
        star.add(star1Image).size(30).expandY().top();
        star.add(star2Image).size(30).expandY().top();
        star.add(star3Image).size(30).expandY().top();
        star.row();
        // The button is created at 70x70, but its cell sizes it to 80.
        star.add(UiFactory.createTextButtonClick(70, 70, "", flag, flag, startRunnable)).size(80).colspan(3);

        return star;
    }

    protected void initBackground() {

        background1Texture = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "1" + ".jpg");
        background2Texture = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "2" + ".jpg");
        background3Texture = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "3" + ".jpg");
        background4Texture = ResourceManager.createTextureSmoth("data/bg_selectlevel/sl_bg" + "4" + ".jpg");

        titleTexture = ResourceManager.createTextureSmoth("data/bg_selectlevel/title_select_level.png");

        background1Image = new Image(background1Texture);
        background2Image = new Image(background2Texture);
        background3Image = new Image(background3Texture);
        background4Image = new Image(background4Texture);

        // levelTable holds the background images as table cells, and the castle cells and dots as
        // plain actors at absolute positions.
        levelTable = new Table();

        // The strip is as wide as the four backgrounds together, e.g. four 960-wide images give
        // 3840.
        contentWidth = background1Image.getWidth() + background2Image.getWidth() + background3Image.getWidth() + background4Image.getWidth();
        contentHeight = 640;
        levelTable.setSize(contentWidth, contentHeight);

        levelTable.add(background1Image);
        levelTable.add(background2Image);
        levelTable.add(background3Image);
        levelTable.add(background4Image);

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.titleFont = ResourceManager.font32NoStroke;
        // The window only hosts the scroll pane at full stage size; its title is empty.
        Window window = new Window("", windowStyle);
        window.setSize(960, 640);
        levelScrollPane = new ScrollPane(levelTable);
        // Horizontal scrolling only, and no overscroll, so scrolling stops at either end.
        levelScrollPane.setScrollingDisabled(false, true);
        levelScrollPane.setOverscroll(false, false);
        window.add(levelScrollPane).fill();

        backgroundStage.addActor(window);

        Image titleImage = new Image(titleTexture);
        // Title centred, with its top 10 units below the top of the stage.
        titleImage.setPosition((960 - titleImage.getWidth()) / 2, 640 - (titleImage.getHeight() + 10));
        mainStage.addActor(titleImage);
    }

    protected void addLevelButtons(int type, Stage parent) {
        // Walks every rectangle object of the castle layer; getByType leaves out other object
        // types.
        Iterator<RectangleMapObject> iter = castleObjects.getByType(RectangleMapObject.class).iterator();

        while (iter.hasNext()) {
            RectangleMapObject item = iter.next();

            // Each castle object needs a "level" property holding an integer; a missing property
            // or a non-numeric one throws here.
            int level = Integer.parseInt(item.getProperties().get("level").toString());

            // Star count of the level, passed to createLevelCell, which draws stars for 0 to 3.
            int starNumber = Config.getStartLevel(level);

            // Locked levels get no cell and no path dots, and don't move scrollTargetX.
            if (!Config.isUnlockedLevel(level)) {
                continue;
            }

            int mainHouseLevel = Config.getMainHouseLevel(level);

            // The flag is the main-house image for the level's main-house level; filled stars use
            // start_level_select_2 and empty ones start_level_select_1.
            Table cell = createLevelCell(ResourceManager.mainHouse[0][mainHouseLevel],
                    ResourceManager.start_level_select_2, ResourceManager.start_level_select_1,
                    starNumber, new StoryLevelStartRunnable(this, level));

            // Centres the cell horizontally on the rectangle; e.g. rect x 200 and width 60 with
            // cell width 100 gives 200 + 30 - 50 = 180.
            float cellX = item.getRectangle().getX() + item.getRectangle().getWidth() / 2 - cell.getWidth() / 2;

            // Flips the vertical axis against mapHeight and centres the cell on the rectangle;
            // mapHeight 640, rect y 100 height 40, cell height 100 gives 640 - 150 + 20 = 510.
            cell.setPosition(cellX, mapHeight - (item.getRectangle().getY() + cell.getHeight() / 2) + item.getRectangle().getHeight() / 2);

            levelTable.addActor(cell);

            // Dots are matched to the level by its number as text.
            addLinePoint(cell, String.valueOf(level));

            // Ends as the x of the last unlocked castle in iteration order, the spot
            // scrollToSelected centres.
            scrollTargetX = cellX;
        }
    }

    /**
     * Adds a dot for every line rectangle tagged with this level, and records the cell when the
     * level is the selected one.
     */
    protected void addLinePoint(Table cell, String line) {
        Iterator<RectangleMapObject> iter = lineObjects.getByType(RectangleMapObject.class).iterator();

        while (iter.hasNext()) {
            RectangleMapObject item = iter.next();
            // Dots are tied to a level by matching the "line" property to its number as text, e.g.
            // "3"; each line object needs this property.
            if (item.getProperties().get("line").toString().equals(line)) {
                Image image = new Image(ResourceManager.point_selectLevel);
                image.setSize(10, 10);
                // The dot's lower-left corner goes to the rectangle's centre, flipped by
                // mapHeight; e.g. a 20 by 20 rect at (300, 200) with mapHeight 640 gives (310,
                // 430).
                float pointX = item.getRectangle().getX() + item.getRectangle().getWidth() / 2;

                float pointY = mapHeight - (item.getRectangle().getY() + item.getRectangle().getHeight() / 2);

                image.setPosition(pointX, pointY);

                // For the selected level the dots and cell start hidden; dots queue in map order
                // to be revealed one at a time before the cell.
                if (line.equals(String.valueOf(selectedLevel))) {
                    image.setVisible(false);
                    pointImages.add(image);

                    // When the level has several dots, the same cell is recorded each time.
                    selectedCell = cell;

                    cell.setVisible(false);
                }

                levelTable.addActor(image);
            }
        }
    }

    protected void setTotalScore(String displayScore) {
        // Replaces the whole label text with the prefix followed by the given score.
        scoreLabel.setText(S.str_select_level_totalscore + displayScore);
    }

    protected void initBottomButtons() {
        float width = ResourceManager.buttonBack_down.getRegionWidth();
        float height = ResourceManager.buttonBack_down.getRegionHeight();

        backButton = UiFactory.createTextButtonClick(width, height, "",
                ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
                new LevelSelectBackRunnable(this));
        // Back button in the bottom-left corner.
        backButton.setPosition(0, 0);
        mainStage.addActor(backButton);

        int shareWidth = ResourceManager.button_share_up.getRegionWidth();
        int shareHeight = ResourceManager.button_share_up.getRegionHeight();

        TextButton button = UiFactory.createTextButtonClick(shareWidth, shareHeight, "", ResourceManager.button_share_up, ResourceManager.button_share_down, new ShareRunnable(this));
        button.setSize(shareWidth, shareHeight);
        // Share button in the bottom-right corner.
        button.setPosition(960 - shareWidth, 0);
        mainStage.addActor(button);

        float upgradeWidth = ResourceManager.button_upgrade_down.getRegionWidth();
        float upgradeHeight = ResourceManager.button_upgrade_down.getRegionHeight();

        actionButton = UiFactory.createTextButtonClick(upgradeWidth, upgradeHeight, "",
                ResourceManager.button_upgrade_up, ResourceManager.button_upgrade_down,
                new TutorialGateRunnable(this));
        // Upgrade button in the top-right corner.
        actionButton.setPosition(960 - upgradeWidth, 640 - upgradeHeight);
        mainStage.addActor(actionButton);

        // the submit button takes over the field; it is placed in the score bar later
        actionButton = UiFactory.createTextButtonClick(ResourceManager.button_submit_down.getRegionWidth(),
                ResourceManager.button_submit_down.getRegionHeight(), "",
                ResourceManager.button_submit_up, ResourceManager.button_submit_down,
                new NameDialogOpener(this));
        actionButton.setPosition(960 / 2, 0);

        Table gemTable = new Table();
        gemTable.setSize(200, 70);
        gemTable.add(new Image(ResourceManager.icon_money));

        // Shows the gem count as it is at build time; show refreshes it.
        gemLabel = new Label(String.valueOf(Config.getGem()), UiFactory.getLabelStyle32Troke());

        gemTable.add(gemLabel);
        // Gem counter in the top-left corner: 640 - 70 = 570.
        gemTable.setPosition(0, 640 - gemTable.getHeight());
        mainStage.addActor(gemTable);

    }

    @Override
    public boolean back() {
        Director.changeScene(new MainMenuScreen());
        return true;
    }

    protected void initTopBar() {

        // Holds only the prefix until show appends the total.
        scoreLabel = new Label(S.str_select_level_totalscore, UiFactory.getLabelStyle32Troke());

        // The score label and the submit button sit side by side in one row of the bar.
        topBar.add(scoreLabel);
        topBar.add(actionButton);

    }

    protected void loadMap() {
        map = new TmxMapLoader().load("data/maplevel.tmx");

        // The first layer must be a tile layer, or this cast throws.
        TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get(0);
        // Height in pixels is tile height times row count, e.g. 32 x 20 = 640.
        mapHeight = layer.getTileHeight() * layer.getHeight();

        // The map must have layers named "castle" and "line", or these calls fail.
        castleObjects = map.getLayers().get("castle").getObjects();
        lineObjects = map.getLayers().get("line").getObjects();
    }

    @Override
    public void dispose() {
        // Frees the map, both stages and the five textures made in this scene, then the scene
        // itself.
        map.dispose();
        mainStage.dispose();
        backgroundStage.dispose();

        background1Texture.dispose();
        background2Texture.dispose();
        background3Texture.dispose();
        background4Texture.dispose();
        titleTexture.dispose();
        super.dispose();
    }

    protected void animatePoints() {

        // Each call reveals one queued dot; once none remain, the selected cell animates instead.
        if (pointImages == null || pointImages.isEmpty()) {
            animateSelectedLevel();
            return;
        }

        Image pointImage = pointImages.getFirst();

        // Starting at scale 0 means scaleBy(1, 1) ends at normal size.
        pointImage.setScale(0);

        pointImage.setVisible(true);

        // Removed before the action runs, so the next call gets the following dot; with the
        // defaults each dot takes slideDuration plus pointDelay, 0.7 seconds.
        pointImages.removeFirst();

        pointImage.addAction(Actions.sequence(
                Actions.scaleBy(1, 1, slideDuration, Interpolation.bounceOut),
                Actions.delay(pointDelay, new RefreshAction(this))));
    }

    public void scrollToSelected() {
        // Subtracts half the screen width so the target lands mid-screen, e.g. 2000 gives scrollX
        // 1520.
        levelScrollPane.setScrollX(scrollTargetX - 960 / 2);
        // Makes the pane lay out again with the new scroll position.
        levelScrollPane.invalidate();
    }

    protected void animateSelectedLevel() {
        // Null when no level was selected or its line had no dots; then nothing animates.
        if (selectedCell != null) {
            // From scale 0, scaleBy(1, 1) ends at normal size, then one full turn.
            selectedCell.setScale(0);
            selectedCell.setVisible(true);
            // A 0.5 s scale-in followed by a full turn in 0.5 s, with the defaults.
            selectedCell.addAction(Actions.sequence(
                    Actions.scaleBy(1, 1, slideDuration, Interpolation.bounceOut),
                    Actions.rotateBy(360, slideDuration)
                    ));
        }
    }


    @Override
    public void render() {
        // Clears to white, then draws the background stage first so the UI stage lands on top.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        backgroundStage.draw();
        mainStage.draw();
    }

    @Override
    public void show() {
        // Recomputed on every show, so scores from a level just played count on return.
        int total = 0;
        // Total of the stored scores for levels 0 to 24.
        for (int i = 0; i < 25; i++) {

            int score = Config.getLevelScore(i);

            total += score;
        }
        // Stored in the EncryptInt and read back with get for the label.
        totalScore.set(total);

        this.scoreLabel.setText(S.str_select_level_totalscore + totalScore.get());

        gemLabel.setText(String.valueOf(Config.getGem()));

        // Runs on every show, so returning to the scene scrolls back to the target.
        scrollToSelected();

        AudioManager.setMusic(ResourceManager.menuMusic);
    }

    @Override
    public void update(float delta) {
        // Both stages run their actions; only render draws them.
        mainStage.act(delta);
        backgroundStage.act(delta);
    }
}
