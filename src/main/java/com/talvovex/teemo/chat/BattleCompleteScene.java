/*
 * Shows an end-of-battle board over a dimmed screen. The board slides in from the left to the
 * horizontal centre, carrying two yellow name labels, a red result line, and OK and share buttons.
 * The constructor's order matters: initBoard reads the texture loaded by initStage, and the
 * buttons and labels become children of the board group that initBoard creates. Nothing moves
 * unless update feeds delta into the stage, while render only draws it. slideIn and slideOut each
 * attach a move plus a delayed end action to the board group.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class BattleCompleteScene extends ExtendedScene {
    private String leftText = "";
    private String rightText = "";
    private Stage stage;
    private Texture completeTexture;
    private Group boardGroup = null;
    /**
     * Seconds each slide takes, and also how long the paired end action waits before it runs.
     */
    private float animDuration = 0.5F;
    /**
     * Chooses which text heads the result label: leftText when true, rightText otherwise.
     */
    private boolean isWin = true;

    public BattleCompleteScene(String leftText, String rightText, boolean isWin) {
        this.isWin = isWin;
        this.leftText = leftText;
        this.rightText = rightText;

        initStage();

        initBoard();
        initButtons();
        initLabels();

        // The target x centres the board on the 960-wide stage. For an 800-wide board, x = 480 -
        // 400 = 80, and the board starts at -800.
        float x = 960.0F / 2 - boardGroup.getWidth() / 2;

        // Keeping the board's current y makes the slide purely horizontal.
        float y = boardGroup.getY();

        slideIn(x, y);
    }

    protected void initStage() {
        // Every position in this class assumes this fixed 960x640 virtual size, and the camera is
        // centred on it.
        stage = new Stage(960.0F, 640.0F, false);
        stage.getCamera().position.set(480.0F, 320.0F, 0.0F);
        this.addInputProcessorFirst(stage);

        completeTexture = ResourceManager
                .createTextureSmoth("data/component/boar_battle_complete.png");
    }

    /**
     * The move and the delay share animDuration, so the action runs just as the slide finishes.
     */
    protected void slideIn(float x, float y) {
        boardGroup.addAction(Actions.parallel(Actions.moveTo(x, y,
                this.animDuration, Interpolation.pow2Out), Actions.delay(
                this.animDuration, new SlideInEndAction(this))));
    }

    protected void initBoard() {
        Image black = new Image(ResourceManager.black);
        // With no duration, this sets the overlay to 60% opacity on the first update, dimming the
        // screen behind the board.
        black.addAction(Actions.alpha(0.6F));
        stage.addActor(black);

        float width = completeTexture.getWidth();
        float height = completeTexture.getHeight();

        boardGroup = new Group();

        boardGroup.setSize(width, height);
        // Starts just off the left edge, centred vertically; slideIn moves it to the middle.
        boardGroup.setPosition(-width,
                (640.0F - height) / 2.0F);
        stage.addActor(boardGroup);

        Image completeImage = new Image(completeTexture);
        boardGroup.addActor(completeImage);
    }

    /**
     * Mirrors slideIn with an ease-in curve, then runs CloseChildSceneAction3 once animDuration
     * seconds have passed.
     */
    protected void slideOut(float x, float y) {
        boardGroup.addAction(Actions.parallel(Actions.moveTo(x, y,
                animDuration, Interpolation.pow2In), Actions.delay(
                animDuration, new CloseChildSceneAction3(this))));
    }

    @Override
    public boolean back() {
        // Back always leaves for the main menu rather than sliding the board out, and then returns
        // true.
        Director.changeScene(new MainMenuScreen());
        return true;
    }

    protected void initButtons() {
        float width = ResourceManager.button_ok_down.getRegionWidth();
        float height = ResourceManager.button_ok_down.getRegionHeight();

        TextButton okButton = UiFactory.createTextButtonClick(width, height, "",
                ResourceManager.button_ok_up, ResourceManager.button_ok_down,
                new OkClickRunnable(this));
        okButton.setSize(width, height);
        // The OK button's right edge sits 70 units left of the board centre. For an 800-wide board
        // and a 150-wide button, x = 400 - 220 = 180, so the button ends at 330.
        float x = boardGroup.getWidth() / 2.0F - (okButton.getWidth() + 70.0F);

        // A negative y makes both buttons hang 10 units below the board's bottom edge.
        float y = -10.0F;
        okButton.setPosition(x, y);

        boardGroup.addActor(okButton);

        int shareWidth = ResourceManager.button_share_up.getRegionWidth();
        int shareHeight = ResourceManager.button_share_up.getRegionHeight();

        TextButton shareButton = UiFactory.createTextButtonClick(shareWidth, shareHeight,
                "", ResourceManager.button_share_up,
                ResourceManager.button_share_down, new ShareClickRunnable(this));
        shareButton.setSize(shareWidth, shareHeight);
        // The share button mirrors the OK button, with its left edge 70 units right of centre.
        x = boardGroup.getWidth() / 2.0F + 70.0F;
        y = -10.0F;
        shareButton.setPosition(x, y);
        boardGroup.addActor(shareButton);
    }

    protected void initLabels() {
        Label leftLabel = new Label(this.leftText,
                UiFactory.getLabelStyle32Troke());
        // A fixed width with wrapping keeps a long name inside its own half of the board. The two
        // name labels start at x 45 and x 520.
        leftLabel.setWidth(315.0F);
        leftLabel.setAlignment(Align.center);
        leftLabel.getColor().set(Color.YELLOW);
        leftLabel.setWrap(true);
        leftLabel.setPosition(45.0F, 294.0F);
        boardGroup.addActor(leftLabel);

        Label rightLabel = new Label(this.rightText,
                UiFactory.getLabelStyle32Troke());
        rightLabel.setWidth(315.0F);
        rightLabel.getColor().set(Color.YELLOW);
        rightLabel.setAlignment(Align.center);
        rightLabel.setWrap(true);
        rightLabel.setPosition(520.0F, 294.0F);
        boardGroup.addActor(rightLabel);

        // The result line reuses the chosen side's text, then appends the shared completion
        // message.
        Label resultLabel = new Label(
                (this.isWin ? this.leftText : this.rightText)
                        + S.MESSAGE_BATTLE_COMOLETE,
                UiFactory.getLabelStyle32Troke());
        resultLabel.setWidth(315.0F);
        resultLabel.getColor().set(Color.RED);
        resultLabel.setAlignment(Align.center);
        resultLabel.setWrap(true);
        // Because the width is fixed at 315, this centres the label: x = board width / 2 - 157.5.
        resultLabel.setPosition(
                boardGroup.getWidth() / 2.0F - resultLabel.getWidth() / 2.0F,
                100.0F);
        boardGroup.addActor(resultLabel);
    }

    @Override
    public void dispose() {
        // Frees the texture loaded in initStage, then the stage and its actors, before the base
        // scene cleans up.
        completeTexture.dispose();
        stage.dispose();
        super.dispose();
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public void update(float delta) {
        // Advancing the stage here is what runs the alpha, move and delay actions, so without
        // update calls the board never slides.
        stage.act(delta);
    }
}
