/*
 * Shows a centred overview image over a dimmed backdrop with an OK button; OK (through
 * OverviewOkAction) and a back press both close the Director's child scene.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class GameOverviewScene extends ExtendedScene {

	private Stage stage = null;
	TextureRegion overviewRegion = null;

	public GameOverviewScene() {
		stage = new Stage(960, 640, false);
		addInputProcessorFirst(stage);

		Image bg = new Image(ResourceManager.black);
		bg.getColor().a = 0.6f;
		stage.addActor(bg);

		overviewRegion = Helper.loadTextureRegion("data/game_overview.png");
		Image overview = new Image(overviewRegion);
		// Centres the image on (480, 320), the middle of the 960 by 640 stage.
		overview.setPosition(480 - overview.getWidth() / 2,
				320 - overview.getHeight() / 2);
		stage.addActor(overview);

		TextButton button = UiFactory.createTextButtonClick(100, 30, "",
				ResourceManager.button_ok_up, ResourceManager.button_ok_down,
				new OverviewOkAction(this));
		// Centred horizontally, 10 units above the bottom edge.
		button.setPosition(480 - button.getWidth() / 2, 10);
		stage.addActor(button);
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		// The texture was loaded for this scene by Helper.loadTextureRegion, so it is released
		// before the stage.
		overviewRegion.getTexture().dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public void update(float dt) {
		stage.act(dt);
	}

}
