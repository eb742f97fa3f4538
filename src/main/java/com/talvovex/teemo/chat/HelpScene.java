/*
 * Shows a paged help screen on top of another scene: a black overlay at 60% alpha, one full image
 * per page, and previous, next and close buttons. The page image lives on its own stage and the
 * buttons on a second stage, and each frame updates and draws them in that order. The arrow
 * runnables change pageIndex directly and then call showPage, which keeps the index in 0 to 9,
 * swaps the page texture through refreshImage and hides the arrow at either end. Both the close
 * button and back leave through Director.closeChildScene.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class HelpScene extends ExtendedScene {

    // =========================================================================
    // GAME PROPERTIES
    // =========================================================================
    private TextButton nextButton;
    private TextButton prevButton;

    /**
     * The texture of the page on screen; this scene creates it, disposes it on each page change
     * and disposes the last one in dispose.
     */
    private Texture helpTexture = null;
    private Image helpImage = null;

    private Stage imageStage = null;

    private Stage buttonStage = null;

    /**
     * Page files are named helpPath + pageIndex + ".jpg", so page 3 loads data/help/3.jpg.
     */
    private final String helpPath = "data/help/";
    /**
     * Package-private so the arrow runnables can change it before calling showPage, which pulls it
     * back into 0 to 9.
     */
    int pageIndex = 0;

    // =========================================================================
    // CONSTRUCTOR / INITIALIZE
    // =========================================================================
    public HelpScene() {
        initStages();
        initButtons();
    }

    protected void initStages() {
        // Both stages use a 960x640 virtual size, the same space the button positions below are
        // computed in.
        imageStage = new Stage(960f, 640f, false);
        addInputProcessorFirst(imageStage);

        buttonStage = new Stage(960f, 640f, false);
        addInputProcessorFirst(buttonStage);

        // The overlay is added before the page image, so the page is drawn over it.
        Image overlay = new Image(ResourceManager.black);
        overlay.addAction(Actions.alpha(0.6f));
        imageStage.addActor(overlay);

        // Page 0 is loaded here because pageIndex starts at 0; showPage first runs only when an
        // arrow is pressed.
        helpTexture = ResourceManager.createTextureSmoth(helpPath + pageIndex
                + ".jpg");
        helpImage = new Image(helpTexture);
        imageStage.addActor(helpImage);
    }

    protected void initButtons() {
        float w, h, x, y;
        TextButton button;

        // previous button
        w = ResourceManager.button_preview_down.getRegionWidth();
        h = ResourceManager.button_preview_down.getRegionHeight();
        prevButton = UiFactory.createTextButtonClick(w, h, "",
                ResourceManager.button_preview_up,
                ResourceManager.button_preview_down,
                new HelpPrevRunnable(this));
        prevButton.setSize(w, h);
        x = 10;
        // Centred vertically: a 64-pixel-high arrow gives y = (640 - 64) / 2 = 288.
        y = (640f - h) / 2;
        prevButton.setPosition(x, y);
        // Hidden at start because the scene opens on page 0, the first page.
        prevButton.setVisible(false);
        buttonStage.addActor(prevButton);

        // next button
        w = ResourceManager.button_next_down.getRegionWidth();
        h = ResourceManager.button_next_down.getRegionHeight();
        nextButton = UiFactory.createTextButtonClick(w, h, "",
                ResourceManager.button_next_up,
                ResourceManager.button_next_down,
                new HelpNextRunnable(this));
        nextButton.setSize(w, h);
        nextButton.setOrigin(w / 2, h / 2);
        // Right-aligned with a 10-pixel margin, mirroring the previous button's x = 10.
        x = 960f - (w + 10);
        y = (640f - h) / 2;
        nextButton.setPosition(x, y);
        buttonStage.addActor(nextButton);

        // close button
        w = ResourceManager.button_cancel_down.getRegionWidth();
        h = ResourceManager.button_cancel_down.getRegionHeight();
        // Fixed spot near the top right of the 960x640 stage.
        x = 700;
        y = 562;
        button = UiFactory.createTextButtonClick(w, h, "",
                ResourceManager.button_cancel_up,
                ResourceManager.button_cancel_down,
                new HelpCloseRunnable(this));
        button.setSize(w, h);
        button.setPosition(x, y);
        buttonStage.addActor(button);
    }

    // =========================================================================
    // OVERRIDE METHODS
    // =========================================================================
    @Override
    public boolean back() {
        // Reached both from the device back action and from the close button through
        // HelpCloseRunnable.
        Director.closeChildScene();
        return true;
    }

    protected void showPage() {
        // An index pushed below 0 is reset to 0, the previous arrow is hidden, and the method
        // returns without reloading, so the current image stays.
        if (pageIndex < 0) {
            pageIndex = 0;
            prevButton.setVisible(false);
            return;
        } else if (pageIndex >= 10) {
            pageIndex = 9;
            nextButton.setVisible(false);
            return;
        } else {
            prevButton.setVisible(true);
            nextButton.setVisible(true);
        }

        // load new picture
        if (helpTexture != null) {
            helpTexture.dispose();
            helpTexture = null;
            helpTexture = ResourceManager.createTextureSmoth(helpPath
                    + pageIndex + ".jpg");
            refreshImage();
        } else {
            helpTexture = ResourceManager.createTextureSmoth(helpPath
                    + pageIndex + ".jpg");
            refreshImage();
        }

        // hide the arrow on the first or the last page
        if (pageIndex <= 0) {
            prevButton.setVisible(false);
        } else if (pageIndex >= 9) {
            nextButton.setVisible(false);
        }
    }

    protected void refreshImage() {
        // The page actor is replaced rather than given a new drawable: the old image leaves the
        // stage and a new one built from helpTexture is added after the overlay. If helpImage is
        // null nothing is drawn for the new page.
        if (helpImage != null) {
            helpImage.clear();
            helpImage.remove();
            helpImage.clearActions();
            helpImage = new Image(helpTexture);
            imageStage.addActor(helpImage);
        }
    }

    @Override
    public void dispose() {
        // Disposes the page texture this scene owns, then both stages, then the base scene.
        helpTexture.dispose();
        imageStage.dispose();
        buttonStage.dispose();
        super.dispose();
    }

    @Override
    public void render() {
        // Images first, then buttons, so the arrows appear over the page.
        imageStage.draw();
        buttonStage.draw();
    }

    @Override
    public void update(float elapsedTime) {
        imageStage.act(elapsedTime);
        buttonStage.act(elapsedTime);
    }
}
