/*
 * Builds the multiplayer map selection screen for one peer connection: a three by two grid of map
 * slots, a ready button, a back button and a chat panel, all on one stage. Clicking a slot
 * highlights it and sends its index, and an index arriving from the peer through NetworkListener
 * highlights the matching slot here. Pressing ready removes the ready button, detaches the slot
 * listeners and tells the peer. The constructor builds in a fixed order because later steps use
 * the stage, textures, window and connection set up before them.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

public class MapSelectScene extends ExtendedScene {

    /**
     * MapIndexMessage.
     */
    public static class MapIndexMessage {

        /**
         * The index of map.
         */
        public int index = 0;

        public int hopCount = 0;

        /**
         * Constructor.
         */
        MapIndexMessage() {
        }

        /**
         * Constructor.
         * @param index
         *        the index of map
         */
        public MapIndexMessage(int index) {
            this.index = index;
        }
    }

    /**
     * Slot.
     */
    public class MapSlot extends TextButton {

        /**
         * The image of selected frame.
         */
        private Image selectedFrame = null;

        /**
         * The callback run on click.
         */
        Runnable callback = null;

        /**
         * The index of current map.
         */
        public int index = 0;

        /**
         * The click listener.
         */
        ClickListener clickListener = null;

        /**
         * The region of highlight frame.
         */
        private TextureRegion highlightRegion;

        /**
         * Constructor.
         * @param index
         *        the index
         * @param mapRegion
         *        the texture region
         * @param highlightRegion
         *        the texture region
         * @param callback
         *        the callback runnable
         */
        public MapSlot(int index, TextureRegion mapRegion,
                TextureRegion highlightRegion, Runnable callback) {
            // The up and down styles both use the map image, so pressing a slot does not change
            // its look; only the frame added below shows selection.
            super("", UiFactory.createTextbuttonStyle(mapRegion, mapRegion));
            this.highlightRegion = highlightRegion;
            this.callback = callback;
            this.index = index;
            // setSelected relies on selectedFrame, so the frame is built before the click listener
            // that can trigger it is attached.
            buildFrame();
            addClickListener();
        }

        /**
         * Build frame.
         */
        protected void buildFrame() {
            // The highlight frame is a hidden child image at the slot's origin; setSelected only
            // toggles its visibility.
            selectedFrame = new Image(highlightRegion);
            selectedFrame.setVisible(false);
            addActor(selectedFrame);
        }

        /**
         * Set if selected.
         * @param selected
         *        is selected
         */
        public void setSelected(boolean selected) {
            selectedFrame.setVisible(selected);
        }

        /**
         * Remove click listener.
         */
        public void removeClickListener() {
            // Removes the SlotClickListener stored by addClickListener, while the button's
            // built-in click handling stays attached.
            removeListener(clickListener);
        }

        /**
         * Add click listener.
         */
        protected void addClickListener() {
            // The listener is kept in clickListener so removeClickListener can later remove this
            // same instance.
            addListener(clickListener = new SlotClickListener(this));
        }
    }

    /**
     * Stage.
     */
    private Stage stage = null;

    /**
     * Map window.
     */
    private Window mapWindow = null;

    /**
     * Texture of maps.
     */
    private Texture[] mapTextures = null;

    /**
     * Texture of image frame.
     */
    private Texture frameTexture = null;

    /**
     * Texture of board.
     */
    private Texture boardTexture = null;

    /**
     * Texture of title.
     */
    private Texture titleTexture = null;

    /**
     * Texture of background.
     */
    private Texture backgroundTexture = null;

    /**
     * Texture of host list.
     */
    private Texture hostListTexture = null;

    /**
     * The group of content.
     */
    private Group contentGroup = null;

    /**
     * The region of frame.
     */
    private TextureRegion frameRegion = null;

    /**
     * The callback run when ready.
     */
    Runnable readyCallback = null;

    /**
     * The connection.
     */
    Connection connection = null;

    /**
     * The listener.
     */
    private Listener listener = null;

    /**
     * The array of slots.
     */
    private Array<MapSlot> slots = new Array<MapSlot>();

    /**
     * The label of chat window.
     */
    private Label chatLabel = null;

    /**
     * The id of map.
     */
    private int[] mapIds = new int[] { 0, 1, 2, 3, 4, 5 };

    /**
     * The history of chat.
     */
    ArrayList<String> chatHistory = new ArrayList<String>();

    /**
     * Constructor.
     *
     * @param connection
     *            the network connection
     * @param readyCallback
     *            the ready callback
     */
    public MapSelectScene(Connection connection, Runnable readyCallback) {
        // Both are stored before the build steps, because buildButtons adds a listener to the
        // connection.
        this.connection = connection;
        this.readyCallback = readyCallback;

        // The order matters: initResources makes the stage and textures used by every later step,
        // buildBackground makes the mapWindow that buildMapGrid fills, and buildButtons attaches
        // the network listener.
        initResources();
        buildBackground();
        buildButtons();
        buildMapGrid();
    }

    @Override
    public boolean back() {
        // The listener is detached before the quit message goes out and the scene changes, so
        // later peer messages no longer reach this scene.
        connection.removeListener(listener);
        // notify the peer before leaving the room
        connection.sendTCP(Multiplayer.MESSAGE_QUIT);
        Director.changeScene(new HostListScene());
        return true;
    }

    /**
     * Bounce ready button.
     */
    final void bounceReadyButton() {
        // Each cycle moves the button up 10 over 0.5 seconds and back down over 0.5 seconds,
        // repeating until the action is removed.
        readyButton.addAction(
            Actions.forever(Actions.sequence(
                Actions.moveBy(0, 10, 0.5f),
                Actions.moveBy(0, -10, 0.5f)
        )));
    }

    /**
     * Load textures.
     */
    protected void initResources() {
        // The 960 by 640 stage is placed first among the scene's input processors.
        stage = new Stage(960, 640, false);
        addInputProcessorFirst(stage);

        // One texture is loaded per mapIds entry, with entry i read from mapmultiplayer plus i
        // plus .jpg, so there are six files numbered 0 to 5.
        mapTextures = new Texture[mapIds.length];
        for (int i = 0; i < mapIds.length; i++) {
            mapTextures[i] = ResourceManager.createTextureSmoth(
                    "data/component/mapmultiplayer" + i + ".jpg");
        }
        frameTexture = ResourceManager
                .createTextureSmoth("data/component/frame_select_map.png");
        hostListTexture = ResourceManager
                .createTextureSmoth("data/component/host_list.png");
        titleTexture = ResourceManager
                .createTextureSmoth("data/component/select_map_title.png");
        boardTexture = ResourceManager
                .createTextureSmoth("data/component/board_host_list.png");
        backgroundTexture = ResourceManager
                .createTextureSmoth("data/lvl3.jpg");
        frameRegion = new TextureRegion(frameTexture);
    }

    /**
     * Select map.
     * @param index
     *        the index of map
     */
    protected void selectMap(int index) {
        // Every slot is cleared first and only the one whose index matches is highlighted, so an
        // index that matches no slot leaves none highlighted.
        for (MapSlot mapSlot : slots) {
            mapSlot.setSelected(false);
            if (index == mapSlot.index) {
                mapSlot.setSelected(true);
            }
            // Each slot's built-in click listener is also cancelled, which drops any touch in
            // progress on it.
            mapSlot.getClickListener().cancel();
        }
    }

    /**
     * Show chat text.
     * @param chatText
     *        the text of chat
     */
    protected void showChatText(String chatText) {
        // Only the label changes here; callers add to chatHistory themselves, as
        // ChatMessageRunnable does.
        chatLabel.setText(chatText);
    }

    /**
     * Build background.
     */
    protected void buildBackground() {
        Image background = new Image(backgroundTexture);
        background.setSize(960, 640);
        stage.addActor(background);

        float boardWidth = boardTexture.getWidth();
        float boardHeight = boardTexture.getHeight();

        contentGroup = new Group();
        contentGroup.setSize(boardWidth, boardHeight);
        // The board is centered horizontally and raised 35 above the vertical center; for example,
        // a 700 by 500 board would sit at x 130 and y 70 + 35 = 105.
        contentGroup.setPosition(
                (960 - boardWidth) / 2,
                ((640 - boardHeight) / 2) + 35);
        stage.addActor(contentGroup);

        Image board = new Image(boardTexture);
        contentGroup.addActor(board);

        Image title = new Image(titleTexture);
        // The title is centered across the board, with its top edge on the board's top edge.
        title.setPosition((boardWidth - title.getWidth()) / 2, boardHeight
                - title.getHeight());
        contentGroup.addActor(title);

        mapWindow = new Window("", UiFactory.getWindowStyle32Troke());
        mapWindow.setWidth(602);
        mapWindow.setHeight(490);
        // The 602 by 490 window is centered on the board, and these coordinates are relative to
        // contentGroup.
        mapWindow.setPosition((boardWidth - mapWindow.getWidth()) / 2,
                (boardHeight - mapWindow.getHeight()) / 2);

        contentGroup.addActor(mapWindow);
    }

    /**
     * Build map grid.
     */
    protected void buildMapGrid() {
        Table table = new Table();
        for (int i = 0; i < mapIds.length; i++) {
            // With six maps, the second row starts at i = 3, which gives two rows of three.
            if (i == mapIds.length / 2) {
                table.row();
            }
            // Each cell takes its map texture's size, with 10 of space to the right and below.
            float width = mapTextures[i].getWidth();
            float height = mapTextures[i].getHeight();
            MapSlot slot = new MapSlot(i,
                    new TextureRegion(mapTextures[i]), frameRegion,
                    new MapSelectRunnable(this, i));
            table.add(slot).center().fill().size(width, height)
                    .spaceRight(10).spaceBottom(10);

            slots.add(slot);
        }
        ScrollPane scroll = new ScrollPane(table);
        // Horizontal scrolling stays enabled and vertical scrolling is turned off.
        scroll.setScrollingDisabled(false, true);
        mapWindow.add(scroll).fill().expandX();
    }

    /**
     * The button of ready.
     */
    TextButton readyButton;

    /**
     * Build buttons.
     */
    protected void buildButtons() {
        {
            float width = ResourceManager.button_ready_down
                    .getRegionWidth();
            float height = ResourceManager.button_ready_down
                    .getRegionHeight();
            readyButton = UiFactory.createTextButtonClick(width, height, "",
                    ResourceManager.button_ready_up,
                    ResourceManager.button_ready_down,
                    new ReadyRunnable(this));
            readyButton.setSize(width, height);
            // Placed 20 in from the right edge of the screen and 5 above the bottom.
            readyButton.setPosition(960 - (width + 20), 5);
            stage.addActor(readyButton);
        }

        {
            float width = ResourceManager.buttonBack_down.getRegionWidth();
            float height = ResourceManager.buttonBack_down
                    .getRegionHeight();
            TextButton backButton = UiFactory.createTextButtonClick(width,
                    height, "", ResourceManager.buttonBack_up,
                    ResourceManager.buttonBack_down,
                    new BackRunnable(this));
            backButton.setSize(width, height);
            // Placed in the top left corner, 20 in from the left edge and 20 down from the top.
            backButton.setPosition(20, 640 - (height + 20));
            stage.addActor(backButton);
        }

        {
            float width = hostListTexture.getWidth();
            // The panel is 20 shorter than its texture, so the image is squeezed vertically to
            // fit.
            float height = hostListTexture.getHeight() - 20;
            Group chatGroup = new Group();
            stage.addActor(chatGroup);

            Image background = new Image(hostListTexture);
            background.setSize(width, height);
            chatGroup.setSize(width, height);
            chatGroup.addActor(background);
            chatGroup.setPosition(20, 5);

            chatLabel = new Label(S.massage_button_chat,
                    UiFactory.getLabelStyle20Nostroke());
            // The label is 50 narrower than the panel, so centering it leaves 25 on each side.
            chatLabel.setWidth(background.getWidth() - 50);
            chatLabel.setWrap(true);
            // centered
            chatLabel.setAlignment(Align.center);
            chatLabel.setPosition(
                    (background.getWidth() - chatLabel.getWidth()) / 2,
                    (background.getHeight() - chatLabel.getHeight()) / 2);
            chatGroup.addActor(chatLabel);
            chatLabel.setTouchable(Touchable.disabled);

            // The listener is on the panel image, so touching the chat area (words included, as
            // the label lets touches through) opens the chat scene.
            background.addListener(new ChatOpenListener(this));
        }

        // The network listener is attached here, after the chat label that its chat handling
        // updates has been created.
        listener = new NetworkListener(this);
        connection.addListener(listener);
    }

    @Override
    public void dispose() {
        // Releases every texture loaded in initResources, then the stage.
        for (int i = 0; i < mapTextures.length; i++) {
            mapTextures[i].dispose();
        }
        frameTexture.dispose();
        hostListTexture.dispose();
        titleTexture.dispose();
        backgroundTexture.dispose();
        boardTexture.dispose();
        stage.dispose();
    }

    /**
     * Unbind slots.
     */
    public void unbindSlots() {
        // ReadyRunnable calls this so that clicking a slot no longer runs its callback or changes
        // the selection once this side is ready.
        for (MapSlot mapSlot : slots) {
            mapSlot.removeClickListener();
        }
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public void show() {
        // Each time the scene is shown, the label shows the newest chat entry, or the default
        // prompt when none has arrived yet.
        if (chatHistory.size() > 0) {
            chatLabel.setText(chatHistory.get(chatHistory.size() - 1));
        } else {
            chatLabel.setText(S.massage_button_chat);
        }
        super.show();
    }

    @Override
    public void update(float dt) {
        // stage.act runs actor actions, such as the ready button's bounce; the stage itself is
        // drawn in render().
        stage.act(dt);
    }
}
