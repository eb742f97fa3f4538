/*
 * A gem shop drawn over the current scene. The constructor loads six textures and builds a 960x640
 * stage with a dimming overlay. It then lays out a centered board holding a title, a cancel button
 * and four pack tiles. Each tile runs a BuyPack action that starts a platform purchase; the
 * purchase result adds gems and calls back() on this scene, which closes the child scene through
 * Director. update advances the stage's actions while render only draws, so both are needed each
 * frame. dispose frees the six textures and the stage.
 */
package com.talvovex.teemo.chat;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

public class CashShopScene extends ExtendedScene {
	private Texture titleTexture;
	private Texture boardTexture;
	private Texture item1Texture;
	private Texture item2Texture;
	private Texture item3Texture;
	private Texture item4Texture;
	private Stage stage;
	/**
	 * Returned by isPreventUnderSceneUpdate; the no-argument constructor sets it to true.
	 */
	private boolean preventUnderSceneUpdate = true;
	private Group content;

	public CashShopScene() {
		this(true);
	}

	public CashShopScene(boolean preventUnderSceneUpdate_) {
		preventUnderSceneUpdate = preventUnderSceneUpdate_;
		// createTextures must run first, because buildShopLayout reads boardTexture and adds
		// actors to the stage that createTextures creates.
		createTextures();
		buildShopLayout();
	}

	protected void createTextures() {
		titleTexture = ResourceManager
				.createTextureSmoth("data/cash_shop/shop_title.png");
		boardTexture = ResourceManager
				.createTextureSmoth("data/cash_shop/board.png");
		item1Texture = ResourceManager
				.createTextureSmoth("data/cash_shop/1.png");
		item2Texture = ResourceManager
				.createTextureSmoth("data/cash_shop/2.png");
		item3Texture = ResourceManager
				.createTextureSmoth("data/cash_shop/3.png");
		item4Texture = ResourceManager
				.createTextureSmoth("data/cash_shop/4.png");

		// Create stage
		stage = new Stage(960.0F, 640.0F, false);
		// Placing the camera at half of 960x640 makes stage coordinates 0..960 by 0..640 fill the
		// view.
		stage.getCamera().position.set(480.0F, 320.0F, 0);
		addInputProcessorFirst(stage);

		// Create background
		Image black = new Image(ResourceManager.black);
		// The shared black image, tinted to 60% alpha, dims the scene underneath; it is added
		// before content, so it draws behind the board.
		black.setColor(1, 1, 1, .6f);
		stage.addActor(black);
	}

	protected void buildShopLayout() {
		float iWidth = boardTexture.getWidth();
		float iHeight = boardTexture.getHeight();

		content = new Group();
		content.setSize(iWidth, iHeight);
		// Centers the board on the stage; for example, a 600x400 board lands at (180, 120).
		content.setPosition(480.0F - content.getWidth() / 2,
				320.0F - iHeight / 2);
		stage.addActor(content);

		// Create introduction
		Image title = new Image(titleTexture);
		title.setPosition((iWidth - title.getWidth()) / 2, iHeight - 45);
		content.addActor(title);

		Image imgBack = new Image(boardTexture);
		content.addActor(imgBack);

		// Button cancel
		float buttonWidth = ResourceManager.button_note_cancel_down
				.getRegionWidth();
		float buttonHeight = ResourceManager.button_note_cancel_down
				.getRegionHeight();

		TextButton cancel = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_note_cancel_up,
				ResourceManager.button_note_cancel_down, new CloseShopAction(this));
		cancel.setSize(buttonWidth, buttonHeight);

		// Centers the button horizontally and puts its y at 12 minus half its height, so it
		// straddles the board's bottom edge; an 80-pixel-tall button gets y = -28.
		cancel.setPosition(content.getWidth() / 2 - cancel.getWidth() / 2, -buttonHeight / 2 + 12);
		content.addActor(cancel);

		// Draw 4 pack
		int pWidth, pHeight;
		Table table;
		pWidth = item1Texture.getWidth();
		pHeight = item1Texture.getWidth();

		table = UiFactory.groupInShop(pWidth, pHeight, new TextureRegion(
				item1Texture), new BuyPack1Action(this));
		table.setSize(pWidth, pHeight);
		// The four tiles sit in a row at y 120 inside content, at x 70, 245, 435 and 615, and all
		// take the first texture's size.
		table.setPosition(70, 120);
		content.addActor(table);

		table = UiFactory.groupInShop(pWidth, pHeight, new TextureRegion(
				item2Texture), new BuyPack2Action(this));
		table.setSize(pWidth, pHeight);
		table.setPosition(245, 120);
		content.addActor(table);

		table = UiFactory.groupInShop(pWidth, pHeight, new TextureRegion(
				item3Texture), new BuyPack3Action(this));
		table.setSize(pWidth, pHeight);
		table.setPosition(435, 120);
		content.addActor(table);

		table = UiFactory.groupInShop(pWidth, pHeight, new TextureRegion(
				item4Texture), new BuyPack4Action(this));
		table.setSize(pWidth, pHeight);
		table.setPosition(615, 120);
		content.addActor(table);
	}

	@Override
	public boolean back() {
		// Also reached from every pack's purchase callback, so a completed purchase closes the
		// shop as well.
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		// Only the textures created in createTextures are freed here; the ResourceManager black
		// image and button regions are left alone.
		titleTexture.dispose();
		boardTexture.dispose();
		item1Texture.dispose();
		item2Texture.dispose();
		item3Texture.dispose();
		item4Texture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public boolean isPreventUnderSceneUpdate() {
		return preventUnderSceneUpdate;
	}

	@Override
	public void render() {
		stage.draw();
	}

	@Override
	public float transitionIn(TweenManager tm) {
		// Tweens content from the -960 target back to its laid-out value; the returned 500 matches
		// the duration given to the tween.
		Tween.from(content, 2, 500).target(-960.0F)
				.start(tm);
		return 500f;
	}

	@Override
	public float transitionOut(TweenManager tm) {
		// Mirror of transitionIn: tweens content toward 960 and returns the same 500.
		Tween.to(content, 2, 500).target(960.0F).start(tm);
		return 500f;
	}

	@Override
	public void update(float delta) {
		// Advances the stage's actors and actions; render only draws, so without this nothing on
		// the stage moves.
		stage.act(delta);
	}

}
