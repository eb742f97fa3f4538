/*
 * Builds a modal chat overlay on its own 960x640 stage for an existing network connection: a
 * dimmed cover, a board with a scrolling message list, a close button, a send button and a
 * one-line input mirrored into a SmartTextField. The history list passed in is kept by reference,
 * and addMessage appends to it, so the caller's list carries the conversation across scene
 * instances. Order in the constructor matters: stage and textures first, then layout and message
 * table, inputs, the replay of old messages, and finally the connection listener, which dispose
 * removes again.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.common.SmartTextField;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

public class ChatScene extends ExtendedScene {
    /**
     * Package-visible so SendChatAction can send on it.
     */
    Connection connection = null;
    private Listener connectionListener = null;
    Stage stage = null;
    private Texture boardTexture = null;
    private Texture titleTexture = null;
    private Texture hostListTexture = null;
    private Texture fieldPatchTexture = null;
    private Texture cursorTexture = null;
    private Group panel = null;
    private Window window = null;
    private Table messageTable = null;
    private ArrayList<String> messages = null;
    /**
     * The visible chat box; it starts with the hint string as real text, not as message text,
     * which is why touchDown and consumeInput filter that string.
     */
    TextField input;
    private SmartTextField smartField;
    private TextButton sendButton = null;
    /**
     * Shared by the send button and the enter key in ChatInputListener.
     */
    Runnable sendAction = null;

    public ChatScene(Connection connection, ArrayList<String> previousMessages) {
        this.connection = connection;
        this.messages = previousMessages;

        loadTextures();
        buildLayout();
        buildInputControls();
        replayMessages();

        this.connection.addListener(connectionListener = new ChatConnectionListener(this));
    }

    /**
     * Copies text, cursor, hint and password mode of the given field into the smart field; the
     * password character is set to '*' even when password mode is off.
     */
    void copyFieldState(TextField input) {
        this.smartField.setPasswordCharacter('*');
        this.smartField.setPasswordMode(input.isPasswordMode());
        this.smartField.setMessageText(input.getMessageText());
        this.smartField.setText(input.getText());
        this.smartField.setCursorPosition(input.getCursorPosition());
    }

    protected void loadTextures() {
        stage = new Stage(960, 640, false);
        addInputProcessorFirst(stage);

        // These textures are created by the scene rather than shared, so dispose frees each one.
        boardTexture = ResourceManager.createTextureSmoth("data/component/" + "board_host_list.png");
        titleTexture = ResourceManager.createTextureSmoth("data/component/" + "chatbox_title.png");
        hostListTexture = ResourceManager.createTextureSmoth("data/component/" + "host_list.png");
        fieldPatchTexture = ResourceManager.createTextureSmoth("data/component/" + "host_list.png");
        cursorTexture = ResourceManager.createTextureSmoth("data/component/" + "text_field_cursor.png");
    }

    protected void buildLayout() {
        // Cover
        Image cover = new Image(ResourceManager.black);
        // Dims everything behind the chat to 80 percent black once the stage acts.
        cover.addAction(Actions.alpha(0.8f));
        stage.addActor(cover);

        // Panel
        float w = boardTexture.getWidth(), h = boardTexture.getHeight();
        panel = new Group();
        panel.setSize(w, h);
        // Centres the panel on the stage and lifts it 40 pixels; an 800x500 board would land at
        // (80, 110).
        panel.setPosition((960 - w) / 2, 40 + (640 - h) / 2);
        stage.addActor(panel);

        // Board background
        Image board = new Image(boardTexture);
        panel.addActor(board);

        // Title
        Image title = new Image(titleTexture);
        title.setPosition((w - title.getWidth()) / 2, h - title.getHeight());
        panel.addActor(title);

        // Message list
        window = new Window("", UiFactory.getWindowStyle32Troke());
        window.setSize(602, 400);
        // 602 / 2 and 400 / 2 are integer divisions giving 301 and 200, which centre the 602x400
        // window in the panel.
        window.setPosition(panel.getWidth() / 2 - 602 / 2, panel.getHeight() / 2 - 400 / 2);
        panel.addActor(window);

        messageTable = new Table();
        ScrollPane scrollPane = new ScrollPane(messageTable);
        // Only vertical scrolling is allowed; labels wrap at a fixed width instead.
        scrollPane.setScrollingDisabled(true, false);

        window.add(scrollPane).expandY().bottom().padLeft(0).left();
    }

    protected void buildInputControls() {
        // Send button
        float w = ResourceManager.button_send_down.getRegionWidth();
        float h = ResourceManager.button_send_down.getRegionHeight();

        sendAction = new SendChatAction(this);
        sendButton = UiFactory.createTextButtonClick(w, h, "", ResourceManager.button_send_up, ResourceManager.button_send_down, sendAction);
        sendButton.setSize(w, h);
        // Send button sits 10 pixels above the bottom, its right edge 135 pixels in from the
        // stage's right edge.
        sendButton.setPosition(960 - (sendButton.getWidth() + 135), 10);
        stage.addActor(sendButton);

        // Close button
        w = ResourceManager.button_cancel_down.getRegionWidth() - 10;
        h = ResourceManager.button_cancel_down.getRegionHeight() - 10;

        TextButton closeButton = UiFactory.createTextButtonClick(w, h, "", ResourceManager.button_cancel_up, ResourceManager.button_cancel_down, new Runnable() {
            @Override
            public void run() {
                Director.closeChildScene();
            }
        });
        closeButton.setSize(w, h);
        // Close button is 10 pixels smaller than its region each way and sits at the panel's top,
        // 30 pixels in from its right edge.
        closeButton.setPosition(panel.getWidth() - (closeButton.getWidth() + 30), panel.getHeight() - h);
        panel.addActor(closeButton);

        // Chat input
        w = hostListTexture.getWidth() - 60;
        h = hostListTexture.getHeight() - 20;

        Group group = new Group();
        group.setSize(w, h);
        // Input group is 60 pixels narrower and 20 shorter than its texture, centred and then
        // shifted 60 to the left, 10 pixels above the bottom.
        group.setPosition((960 - w) / 2 - 60, 10);
        stage.addActor(group);

        Image background = new Image(hostListTexture);
        background.setSize(w, h);
        group.addActor(background);

        TextField.TextFieldStyle style = new TextField.TextFieldStyle(
                ResourceManager.font20NoStroke,
                Color.WHITE,
                new NinePatchDrawable(new NinePatch(cursorTexture, 3, 3, 3, 3)),
                null,
                new NinePatchDrawable(new NinePatch(fieldPatchTexture, 10, 10, 10, 10)));

        input = new TextField(S.message_chatbox_begin, style);
        input.setSize(w, h);
        input.setPosition(0, 0);
        input.addListener(new ChatInputListener(this));
        group.addActor(input);

        smartField = new SmartTextField("", style);
        smartField.setSize(960, 30);
        // A full-width 30-pixel strip along the top of the stage (y = 610), which the listeners
        // keep mirroring the chat box.
        smartField.setPosition(0, 640 - 30);

        smartField.setTextFieldListener(new ChatFieldListener(this));

        stage.addActor(smartField);
    }

    /**
     * Shows the message as a wrapped 500-pixel label and records it in the shared history; empty
     * strings are skipped.
     */
    protected void addMessage(String message) {
        if(!message.equals("") && message != null) {
            Label label = new Label(message, UiFactory.getLabelStyle20Nostroke());
            label.setAlignment(Align.left);
            label.setWrap(true);
            label.setWidth(500);
            messageTable.add(label).expandY().pad(10).width(500);
            messageTable.row();
            messages.add(message);
        }
    }

    /**
     * Draws like addMessage but leaves the history alone, so replayMessages can redraw old
     * messages without adding them twice.
     */
    protected void appendLabel(String message) {
        if(!message.equals("") && message != null) {
            Label label = new Label(message, UiFactory.getLabelStyle20Nostroke());
            label.setAlignment(Align.left);
            label.setWrap(true);
            label.setWidth(500);
            messageTable.add(label).expandY().pad(10).width(500);
            messageTable.row();
        }
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    /**
     * Returns "name : text" and clears the field. Returns "" when the field is empty or still
     * shows the hint.
     */
    protected String consumeInput() {
        String message = "";
        if (!input.getText().equals("") && !input.getText().equals(S.message_chatbox_begin)
                && input.getText() != null) {
            message = UiFactory.namePlayerSubString() + " : " + input.getText();
            input.setText("");
        }
        return message;
    }

    protected void replayMessages() {
        for(String message : messages)
            appendLabel(message);
    }

    /**
     * Inclusive: a text of exactly length counts, so limitInputLength also rewrites a 30-character
     * text with the same 30 characters.
     */
    protected boolean isLongerThan(String text, int length) {
        return text.length() >= length;
    }

    /**
     * Keeps the first length characters; the text must be at least that long, which
     * limitInputLength checks first.
     */
    protected String truncate(String text, int length) {
        return text.substring(0, length);
    }

    /**
     * A 32-character entry becomes its first 30 characters in both fields, with both cursors moved
     * to the end.
     */
    protected void limitInputLength() {
        if(isLongerThan(input.getText(), 30)) {
            String truncated = truncate(input.getText(), 30);
            input.setText(truncated);
            this.smartField.setText(truncated);
            input.setCursorPosition(30);
            this.smartField.setCursorPosition(30);
        }
    }

    @Override
    public void dispose() {
        // Detaching first means no further chat messages are routed to this scene once it is torn
        // down.
        connection.removeListener(connectionListener);

        boardTexture.dispose();
        titleTexture.dispose();
        hostListTexture.dispose();
        fieldPatchTexture.dispose();
        cursorTexture.dispose();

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
