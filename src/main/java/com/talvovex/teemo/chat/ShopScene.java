/*
 * Shows a gem shop over a half-dimmed screen: six tiles, each bound through its own Buy task to
 * one ShopItem, plus a cancel button that closes the shop. A tile click runs purchaseItem, which,
 * when the gems suffice, deducts the price in Config, hands the item to the ShopCallback, logs an
 * analytics event and closes the shop; otherwise it opens the scene from Helper.chooseBuyOnline.
 * The callback is asked only once, in the constructor, whether scenes underneath should stop
 * updating, and that stored answer is what isPreventUnderSceneUpdate returns.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.specific.UiFactory;

public class ShopScene extends ExtendedScene {

	/**
	 * Supplied by whoever opens the shop: answers once whether lower scenes pause, and receives
	 * each item after its gems are deducted.
	 */
	public interface ShopCallback {
		boolean isPreventUnderSceneUpdate();

		void processItem(ShopItem item);
	}

	/**
	 * Each entry is resource type, amount and gem price; ITEMGOLD01, for example, costs 3 gems for
	 * 4000 of U.GOLD.
	 */
	public enum ShopItem {
		ITEMWORD00(U.TREE, 1000, 1),
		ITEMWORD01(U.TREE, 5000, 4),
		ITEMWORD02(U.TREE, 10000, 7),

		ITEMGOLD00(U.GOLD, 1000, 1),
		ITEMGOLD01(U.GOLD, 4000, 3),
		ITEMGOLD02(U.GOLD, 7500, 6);

		private int resourceType = 0;
		private int amount = 0;
		private int gemPrice = 0;

		private ShopItem(int resourceType, int amount, int gemPrice) {
			this.resourceType = resourceType;
			this.amount = amount;
			this.gemPrice = gemPrice;
		}

		public int getResourceType() {
			return resourceType;
		}

		public int getAmount() {
			return amount;
		}

		public int getGemPrice() {
			return gemPrice;
		}
	}

	private ShopCallback listener;
	private Stage stage;
	private Texture titleTexture;
	private Texture shopBackground;
	private Texture itemTexture1;
	private Texture itemTexture2;
	private Texture itemTexture3;
	private Texture itemTexture4;
	private Texture itemTexture5;
	private Texture itemTexture6;

	/**
	 * Overwritten in the constructor by the callback's answer.
	 */
	private boolean preventUnderUpdate = true;

	/**
	 * The listener must not be null here, since isPreventUnderSceneUpdate is called on it before
	 * anything else.
	 */
	public ShopScene(ShopCallback listener) {
		this.listener = listener;
		preventUnderUpdate = this.listener.isPreventUnderSceneUpdate();
		initScene();
	}

	/**
	 * The eight textures loaded here are owned by this scene and released in dispose.
	 */
	protected void initScene() {
		stage = new Stage(960f, 640f, false);
		addInputProcessorFirst(stage);

		Image dim = new Image(ResourceManager.black);
		// An alpha action with no duration, so the dim reaches 0.5 on the first stage.act from
		// update.
		dim.addAction(Actions.alpha(0.5f));
		stage.addActor(dim);

		titleTexture = ResourceManager
				.createTextureSmoth("data/cash_shop/shop_title.png");
		shopBackground = ResourceManager
				.createTextureSmoth("data/inshop/bg_inshop.png");
		itemTexture1 = ResourceManager
				.createTextureSmoth("data/inshop/1.png");
		itemTexture2 = ResourceManager
				.createTextureSmoth("data/inshop/2.png");
		itemTexture3 = ResourceManager
				.createTextureSmoth("data/inshop/3.png");
		itemTexture4 = ResourceManager
				.createTextureSmoth("data/inshop/4.png");
		itemTexture5 = ResourceManager
				.createTextureSmoth("data/inshop/5.png");
		itemTexture6 = ResourceManager
				.createTextureSmoth("data/inshop/6.png");

		float backgroundWidth = this.shopBackground.getWidth();
		float backgroundHeight = this.shopBackground.getHeight();

		Group backgroundGroup = new Group();
		backgroundGroup.setSize(backgroundWidth, backgroundHeight);
		// 480,320 is the stage centre, so a 700x500 background would be placed at (130, 70).
		backgroundGroup
				.setPosition(480 - backgroundGroup.getWidth() / 2, 320 - backgroundGroup.getHeight() / 2);

		// Title
		final Image title = new Image(titleTexture);
		title.setPosition((backgroundWidth - title.getWidth()) / 2,
				backgroundHeight - 70);
		backgroundGroup.addActor(title);

		// Background
		final Image background = new Image(shopBackground);
		backgroundGroup.addActor(background);

		final ShopItem word00 = ShopItem.ITEMWORD00;
		final int width00 = (int) itemTexture1.getWidth();
		final int height00 = (int) itemTexture1.getHeight();

		Table item00Group = UiFactory.groupInShop(width00, height00,
				new TextureRegion(itemTexture1), new BuyItemWord00Task(this, word00));
		item00Group.setSize(width00, height00);
		// Word items sit in the top row at y 300, gold items in the bottom row at y 85, with
		// columns at x 125, 288 and 456 in group coordinates.
		item00Group.setPosition(125, 300);
		backgroundGroup.addActor(item00Group);

		final ShopItem word01 = ShopItem.ITEMWORD01;
		final int width01 = (int) itemTexture1.getWidth();
		final int height01 = (int) itemTexture1.getHeight();

		Table item01Group = UiFactory.groupInShop(width01, height01,
				new TextureRegion(itemTexture2), new BuyItemWord01Task(this, word01));
		item01Group.setSize(width01, height01);
		item01Group.setPosition(288, 300);
		backgroundGroup.addActor(item01Group);

		final ShopItem word02 = ShopItem.ITEMWORD02;
		final int width02 = (int) itemTexture1.getWidth();
		final int height02 = (int) itemTexture1.getHeight();

		Table item02Group = UiFactory.groupInShop(width02, height02,
				new TextureRegion(itemTexture3), new BuyItemWord02Task(this, word02));
		item02Group.setSize(width02, height02);
		item02Group.setPosition(456, 300);
		backgroundGroup.addActor(item02Group);

		final ShopItem gold00 = ShopItem.ITEMGOLD00;
		final int gwidth00 = (int) itemTexture1.getWidth();
		final int gheight00 = (int) itemTexture1.getHeight();

		Table item04Group = UiFactory.groupInShop(gwidth00, gheight00,
				new TextureRegion(itemTexture4), new BuyItemGold00Task(this, gold00));
		item04Group.setSize(gwidth00, gheight00);
		item04Group.setPosition(125, 85);
		backgroundGroup.addActor(item04Group);

		final ShopItem gold01 = ShopItem.ITEMGOLD01;
		final int gwidth01 = (int) itemTexture1.getWidth();
		final int gheight01 = (int) itemTexture1.getHeight();

		Table item05Group = UiFactory.groupInShop(gwidth01, gheight01,
				new TextureRegion(itemTexture5), new BuyItemGold01Task(this, gold01));
		item05Group.setSize(gwidth01, gheight01);
		item05Group.setPosition(288, 85);
		backgroundGroup.addActor(item05Group);

		final ShopItem gold02 = ShopItem.ITEMGOLD02;
		final int gwidth02 = (int) itemTexture1.getWidth();
		final int gheight02 = (int) itemTexture1.getHeight();

		Table item06Group = UiFactory.groupInShop(gwidth02, gheight02,
				new TextureRegion(itemTexture6), new BuyItemGold02Task(this, gold02));
		item06Group.setSize(gwidth02, gheight02);
		item06Group.setPosition(456, 85);
		backgroundGroup.addActor(item06Group);

		stage.addActor(backgroundGroup);

		float buttonWidth = ResourceManager.button_cancel_up.getRegionWidth();
		float buttonHeight = ResourceManager.button_cancel_up
				.getRegionHeight();

		TextButton purchaseBtn;
		// Uses the cancel textures and runs ShopCloseTask, so it leaves the shop without buying
		// anything.
		purchaseBtn = UiFactory.createTextButtonClick(buttonWidth,
				buttonHeight, "", ResourceManager.button_cancel_up,
				ResourceManager.button_cancel_down, new ShopCloseTask(this));

		purchaseBtn.setSize(buttonWidth, buttonHeight);
		// Top-right of the board, 80 units in from its right edge: a group at x 130, 700 wide,
		// with a 60-wide button gives x = 130 + 700 - 140 = 690.
		purchaseBtn.setPosition(backgroundGroup.getX()
				+ backgroundGroup.getWidth()
				- (purchaseBtn.getWidth() + 80), backgroundGroup.getY()
				+ backgroundGroup.getHeight() - purchaseBtn.getHeight());
		stage.addActor(purchaseBtn);

	}

	/**
	 * A price equal to the balance is allowed: 4 gems buying ITEMWORD01 (price 4) leaves 0, while
	 * 3 gems fall through to the buy-online scene.
	 */
	protected void purchaseItem(ShopItem item) {

		if (item.getGemPrice() <= Config.getGem()) {
			// Computed from the balance before deduction, which is also what the print shows; the
			// new balance is saved before the callback runs.
			int remainingGem = Config.getGem() - item.getGemPrice();
			System.out.println("Gem Curent " + Config.getGem());

			Config.setGem(remainingGem);
			if (listener != null) {
				listener.processItem(item);
			}

			// The label is "Gold_" for U.GOLD items and "Wood_" for any other type, followed by
			// the amount, so ITEMWORD02 logs "Wood_10000".
			Global.platformSpecific
					.analyticsLog(
							"used_gems_in_game",
							"at",
							((item.resourceType == U.GOLD) ? "Gold_"
									: "Wood_") + item.amount);

			Director.closeChildScene();
		}

		else {
			// not enough gems: offer to buy more
			Director.setChildScene(Helper.chooseBuyOnline());
		}

	}

	/**
	 * Releases the stage and each texture loaded in initScene.
	 */
	@Override
	public void dispose() {
		stage.dispose();
		titleTexture.dispose();
		shopBackground.dispose();
		itemTexture1.dispose();
		itemTexture2.dispose();
		itemTexture3.dispose();
		itemTexture4.dispose();
		itemTexture5.dispose();
		itemTexture6.dispose();
		super.dispose();
	}

	/**
	 * Returns the answer stored in the constructor; the callback is not asked again.
	 */
	@Override
	public boolean isPreventUnderSceneUpdate() {
		return preventUnderUpdate;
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
