/*
 * Builds and drives the in-level heads-up display for the local player's side, on a scene2d Stage
 * with a 960x640 virtual size. The constructor reads house prices from the side's LevelValues and
 * lays out labels, progress bars and buttons. Each frame update() copies resources, unit counts,
 * wave progress, cooldowns and main-house health from LevelShared into the widgets and then
 * advances the stage, and render() draws it. Player actions are not applied directly: buttons and
 * the super-weapon touch handlers queue commands on the TurnCommandManager. Cooldown skips and the
 * thunder strike are paid in gems through a shared confirm panel (baseBuyWeapon) that
 * createTableWeapon fills and clearboard empties.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.battle.WaveSystem;
import com.talvovex.teemo.chat.ShopScene;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ProscessBar;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;

public class LevelUI implements InputProcessor{
	/**
	 * House build prices shown in the house-choice dialog; these defaults are replaced in the
	 * constructor by the values for the preferred side.
	 */
	private int gold_soilder = 10;
	private int wood_soilder = 10;
	private int gold_archer = 10;
	private int wood_archer = 10;
	private int gold_knigh = 10;
	private int wood_knigh = 10;
	/**
	 * Picks which gem purchase purcharse runs when the confirm panel's check button is pressed.
	 */
	public static enum TimeDown{
		CALL_SOLIDER,HEALTH,WEAPON_CAPTURE,WEAPON_THUNDER
	}
	
	private final String TITLE_NAME_LABLE = "What do you want to place here?";
	private final String TEXT_NAME_BUTTON_HOUSE_SOLDIER = "";
	private final String TEXT_NAME_BUTTON_HOUSE_ARCHER = "";
	private final String TEXT_NAME_BUTTON_HOUSE_KNIGHT = "";
	private final String TEXT_NAME_BUTTON_REINFORE = "";
	/**
	 * Scratch vectors reused by touchDragged and touchUp so that no object is allocated per touch
	 * event.
	 */
	private final Vector2 v2tmp = new Vector2();
	private final Vector3 v3tmp = new Vector3();
	
	private OrthographicCamera camera = null;
	LevelShared levelShared = null;
	private LevelValues[] levelValues = null;
	TurnCommandManager turnCommandManager = null;
	int preferSide = 0;
	/**
	 * Last main-house level whose image was built; starting at -1 means the first
	 * changeImageMainHouse call with any level from 0 up sees a change.
	 */
	private int indexMainHouseChangesImage = -1;
 
	private	 Stage 	   stage = null;
	private Group 	   base  = null;
	/**
	 * Confirm panel for gem purchases; it holds actors only while createTableWeapon has filled it,
	 * and clearboard empties it again.
	 */
	private Group	   baseBuyWeapon = null;
	private Label 	   goldLabel = null,treeLabel = null,
					   gemLabel  = null,
	                   hubLabelMainHouseGold = null,
	                   hubLabelMainHouseWood = null,
	                   numSoldiersLabel = null,
	                   numArchersLabel  = null,
	                   numKnightsLabel  = null,
	                   waveLabel 		= null;
	private Image      mImageHome;
	/**
	 * Index 0 is the catapult-style weapon and index 1 the healing one, matching the index passed
	 * to LevelShared.getSuperWeaponComponent.
	 */
	TextButton[] superWeaponButtons = new TextButton[2];
	private TextButton attackDefendButton = null;
	private Image attackDefendButtonImage = null;
	private ProscessBar mBarButtonWeaponTime,mBarButtonHearthTime,mBarButtonCallSoiliderTime,mBarBloodhouse,mBarTime;

	public LevelUI(OrthographicCamera camera, LevelShared levelShared,
			LevelValues[] levelValues, TurnCommandManager turnCommandManager) {
		this.camera = camera;
		this.levelShared = levelShared;
		this.levelValues = levelValues;
		this.turnCommandManager = turnCommandManager;
		this.preferSide = levelShared.getPreferSide(); 
		// The stage has to exist before initUI, which adds every actor to it.
		stage = new Stage(960, 640, false);
		initUI();
		// get house prices
		LevelValues val = levelValues[LevelHelper.getSideAsIndex(preferSide)];
		gold_soilder = val.i(U.KI_SOLDIER_HOUSE_GOLD);
		wood_soilder = val.i(U.KI_SOLDIER_HOUSE_TREE);
		gold_archer = val.i(U.KI_ARCHER_HOUSE_GOLD);
		wood_archer = val.i(U.KI_ARCHER_HOUSE_TREE);
		gold_knigh = val.i(U.KI_KNIGHT_HOUSE_GOLD);
		wood_knigh = val.i(U.KI_KNIGHT_HOUSE_TREE);	
	}
	
	/**
	 * Spends price gems from Config and runs onFinish, then closes the confirm panel; for example
	 * 5 gems and a price of 3 leave 2. If the balance is too low, nothing is deducted and a
	 * buy-gems child scene is opened instead, with its auto-check flag true in every mode except
	 * PvP.
	 */
	private void checkPurchase(int price, Runnable onFinish) {
		if (Config.getGem() >= price) {
			Config.setGem(Config.getGem() - price);
			if (onFinish != null) {
				onFinish.run();
			}
			clearboard();
		// if not have enough money, let's purchase
		} else {
			boolean autoCheck = levelShared.getPlayingMode() != LevelDef.PlayingMode.PvP;
			Director.setChildScene(Helper.chooseBuyOnline(autoCheck));			
		}
	}
	
	private void initUI() {
		base = new Group();
		stage.addActor(base);
		Image bg = new Image(ResourceManager.gameHudBase);
		// A click on any empty part of the HUD background closes the confirm panel.
		bg.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				clearboard();
			}
		});
		
		// The background is added first so that every later actor draws above it and gets touches
		// first.
		base.addActor(bg);
		mImageHome = new Image(ResourceManager.mainHouse[0][0]);
		mImageHome.setZIndex(0);
		mImageHome.setSize(60, 50);
		mImageHome.setPosition(75, 40);
		base.addActor(mImageHome);
		
		goldLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		goldLabel.setAlignment(Align.left);
		goldLabel.setPosition(250, 45);
		base.addActor(goldLabel);
		
		treeLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		treeLabel.setAlignment(Align.left);
		treeLabel.setPosition(380, 45);
		base.addActor(treeLabel);
		
		numSoldiersLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numSoldiersLabel.setAlignment(Align.left);
		numSoldiersLabel.setPosition(260, 17);
		base.addActor(numSoldiersLabel);
		
		numArchersLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numArchersLabel.setAlignment(Align.left);
		numArchersLabel.setPosition(345, 17);
		base.addActor(numArchersLabel);
		
		numKnightsLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		numKnightsLabel.setAlignment(Align.left);
		numKnightsLabel.setPosition(425, 17);
		base.addActor(numKnightsLabel);
		
		waveLabel = new Label("Wave\n", UiFactory.getLabelStyle20Nostroke());
		waveLabel.setAlignment(Align.center);
		waveLabel.setPosition(820, 55);
		base.addActor(waveLabel);
		
		
		// update() overwrites this text with the bare gem count on every frame.
		gemLabel = new Label("Level"+Config.getGem(), UiFactory.getLabelStyle20Nostroke());
		gemLabel.setAlignment(Align.center);
		gemLabel.setPosition(790, 85);
		base.addActor(gemLabel);
		
		hubLabelMainHouseGold = new Label("GOLD", UiFactory.getLabelStyle20Nostroke());
		hubLabelMainHouseGold.setAlignment(Align.center);
		// The next-level gold and wood costs under the main house are drawn at 60% scale so they
		// fit under its image.
		hubLabelMainHouseGold.setFontScale(0.6f);
		hubLabelMainHouseGold.setPosition(90, 25);
		base.addActor(hubLabelMainHouseGold);
		
		hubLabelMainHouseWood = new Label("WOOD", UiFactory.getLabelStyle20Nostroke());
		hubLabelMainHouseWood.setAlignment(Align.center);
		hubLabelMainHouseWood.setFontScale(0.6f);
		hubLabelMainHouseWood.setPosition(90, 10);
		base.addActor(hubLabelMainHouseWood);
		
		createButton();
	}
	
	/**
	 * Rebuilds the main-house image only when the level differs from the cached one, taking the
	 * texture from the row of the preferred side and the column of the level; it is called on
	 * every frame from update(), so the cache check keeps it from replacing the actor each frame.
	 */
	public void changeImageMainHouse(int value) {
		if (indexMainHouseChangesImage != value) {
			indexMainHouseChangesImage = value;
			
			if (mImageHome != null) {
				if (mImageHome.getZIndex() == value) return;
				mImageHome.clear();
				base.removeActor(mImageHome);
			}
			mImageHome = new Image(ResourceManager.mainHouse[LevelHelper.getSideAsIndex(preferSide)][value]);
			mImageHome.setZIndex(0);
			mImageHome.setSize(50, 50);
			mImageHome.setPosition(90, 42);
			base.addActor(mImageHome);
		}
	}
	
	/**
	 * Empties the confirm panel: touch is turned off first so that it takes no clicks while empty,
	 * then its children, actions and listeners are removed; the group itself stays attached to
	 * base for reuse.
	 */
	protected void clearboard() {
		baseBuyWeapon.setTouchable(Touchable.disabled);
		baseBuyWeapon.clear();
		baseBuyWeapon.clearActions();
		baseBuyWeapon.clearChildren();
		baseBuyWeapon.clearListeners();
	}
	
	protected void createButton() {
		// attack/defend button
		if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
			float width  = ResourceManager.button_attack_up.getRegionWidth();
			float height = ResourceManager.button_attack_up.getRegionHeight();
			TextButtonStyle style = new TextButtonStyle();
			style.font = ResourceManager.font20NoStroke;
			attackDefendButton = new TextButton("", style);
			attackDefendButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The click asks for the opposite of the current state through a turn command;
					// the button's image follows later, once update() sees the new isAttacking
					// value.
					turnCommandManager.addTurnCommand(
						new AttackDefendCommand(preferSide, !levelShared.isAttacking(preferSide))
					);
				}
			});
			attackDefendButton.setSize(width, height);
			attackDefendButton.setPosition(480 - width / 2, 640 - height);
			attackDefendButtonImage = new Image(ResourceManager.button_attack_up);
			attackDefendButton.add(attackDefendButtonImage);
			stage.addActor(attackDefendButton);
		}
		
		// call superweapon button
		final int[][] superWeaponPositions = new int[][] { {600, 8}, {692, 8 } };
		// A final local copy of the side, so that the anonymous runnables below can capture it.
		final int preferSide = this.preferSide;
		for (int i=0; i<2; ++i) {
			TextureRegion region  = ResourceManager.button_hub_weapon_up;
			TextureRegion regionD = ResourceManager.button_hub_weapon_up;
			if (i == 1) {
				region  = ResourceManager.button_hub_hearth_up;
				regionD = ResourceManager.button_hub_hearth_up;
			}
			final int j = i;
			superWeaponButtons[i] = UiFactory.createTextButtonImageUpDown(80, 80, "", region, regionD, 
				new Runnable() {
					@Override
					public void run() {
						// If the weapon can fire, the click arms targeting: range display on and
						// both weapon buttons hidden until touchUp fires and shows them again.
						// Otherwise the click opens the confirm panel, offering to skip the
						// cooldown for 1 gem.
						SuperWeapon sw = levelShared.getSuperWeaponComponent(preferSide, j);
						if (sw != null) {
							if (sw.canFire()) {
								levelShared.setShowHealth(true);
								sw.setNeedShowRange(true);
								
								for (int i=0; i<2; ++i) superWeaponButtons[i].setVisible(false);
							} else {
								if (j == 0) {
									createTableWeapon(ResourceManager.button_hub_weapon_up, 1, 
											S.TEXT_BUTTON_WEAPON_CAPTURE, TimeDown.WEAPON_CAPTURE);
								} else if (j == 1) {
									createTableWeapon(ResourceManager.button_hub_hearth_up, 1, 
											S.TEXT_BUTTON_WEAPON_HEARTH, TimeDown.HEALTH);
								}
							}
						}
					}
				}, 
				new Runnable() {
					@Override
					public void run() {
						// do nothing
					}
				});
			superWeaponButtons[i].setSize(80, 80);
			superWeaponButtons[i].setPosition(superWeaponPositions[i][0], superWeaponPositions[i][1]);
			base.addActor(superWeaponButtons[i]);
			// fog
			if (i == 1) {
				// The fog bars are children of their buttons at (0, 0) with the button's 80x80
				// size, so they cover the button while update() sets their height from the
				// cooldown ratio.
				mBarButtonHearthTime = new ProscessBar(0, 0, 80, 80, ResourceManager.bar_fog_fill, ResourceManager.bar_fog_frame);
				superWeaponButtons[i].addActor(mBarButtonHearthTime);
			} else if (i == 0) {
				mBarButtonWeaponTime = new ProscessBar(0, 0, 80, 80, ResourceManager.bar_fog_fill, ResourceManager.bar_fog_frame);
			superWeaponButtons[i].addActor(mBarButtonWeaponTime);
			}
			
		}
		// progress of health main house
		mBarBloodhouse = new ProscessBar(192, 77,
				ResourceManager.bar_house_fill.getRegionWidth(),
				ResourceManager.bar_house_fill.getRegionHeight(),
				ResourceManager.bar_house_fill, ResourceManager.bar_house_frame);
		base.addActor(mBarBloodhouse);
		// progress of game time
		mBarTime = new ProscessBar(800, 15, 
				ResourceManager.bar_ware_frame.getRegionWidth(),
				ResourceManager.bar_ware_frame.getRegionHeight(),
				ResourceManager.bar_ware_fill, ResourceManager.bar_ware_frame);
		base.addActor(mBarTime);
		
		// button shop
		final float shop_width = ResourceManager.button_shop_up.getRegionWidth();
		final float shop_height = ResourceManager.button_shop_up.getRegionHeight();
		TextButton btnShop = UiFactory.createTextButtonClick(shop_width, shop_height, "", 
				ResourceManager.button_shop_up, 
				ResourceManager.button_shop_up,
				new Runnable() {
					@Override
					public void run() {
						// Shop purchases go through a BuyResourceCommand instead of changing
						// resources directly; the callback asks for the level underneath to be
						// held in every mode except PvP.
						Director.setChildScene(new ShopScene(new ShopScene.ShopCallback() {
								@Override
								public boolean isPreventUnderSceneUpdate() {
									return levelShared.getPlayingMode() != LevelDef.PlayingMode.PvP;
								}
								@Override
								public void processItem(ShopScene.ShopItem shopItem) {
									turnCommandManager.addTurnCommand(new BuyResourceCommand(preferSide, 
											shopItem.getResourceType(), shopItem.getAmount()));
								}
							}));
					}
				});
		btnShop.setSize(shop_width, shop_height);
		btnShop.setPosition(855, 85);
		base.addActor(btnShop);
		
		// button pause
		TextButton btnPause = UiFactory.createTextButtonClick(
				ResourceManager.Button_pause_up.getRegionWidth(),
				ResourceManager.Button_pause_up.getRegionHeight(), "", 
				ResourceManager.Button_pause_up, 
				ResourceManager.Button_pause_down, 
				new Runnable() {
					@Override
					public void run() {
						// Pause goes back from whatever scene is top-most at the moment of the
						// click.
						Director.getTopMostScene().back();
					}
				});
		btnPause.setPosition(960 - btnPause.getWidth(), 640 - btnPause.getHeight());
		stage.addActor(btnPause);
		
		// Call Soldider button
		TextButton buttnSoldider = UiFactory.createTextButtonClick(
				ResourceManager.button_hub_solide_up.getRegionWidth(), 
				ResourceManager.button_hub_solide_up.getRegionHeight(), "", 
				ResourceManager.button_hub_solide_up, 
				ResourceManager.button_hub_solide_up, 
				new Runnable() {
					@Override
					public void run() {
						// When a reinforcement can be called it is queued as a command; otherwise
						// the confirm panel offers to clear the delay for 3 gems.
						if (levelShared.isCallReinforceAvailable(levelShared.getPreferSide())) {
							turnCommandManager.addTurnCommand(
									new ReinforceCommand(levelShared.getPreferSide()));
						} else {
							createTableWeapon(ResourceManager.button_hub_solide_up, 3, S.TEXT_BUTTON_WEAPON_CALL_SOLIDER, TimeDown.CALL_SOLIDER);
						}
					}
				});
		buttnSoldider.setSize(80, 80);
		buttnSoldider.setPosition(510, 8);
		base.addActor(buttnSoldider);
		mBarButtonCallSoiliderTime = new ProscessBar(0, 0, 80, 80, ResourceManager.bar_fog_fill, ResourceManager.bar_fog_frame);
		buttnSoldider.addActor(mBarButtonCallSoiliderTime);
		
		float bar_hub_width = ResourceManager.BarWeaponHub.getRegionWidth();
		float bar_hub_height = ResourceManager.BarWeaponHub.getRegionHeight();
		// The confirm panel starts empty and untouchable; it is sized from its background image so
		// that createTableWeapon can lay out its children against that width and height.
		baseBuyWeapon = new Group();
		baseBuyWeapon.setSize(bar_hub_width, bar_hub_height);
		baseBuyWeapon.setPosition(185, 0);
		baseBuyWeapon.setTouchable(Touchable.disabled);
		base.addActor(baseBuyWeapon);
		
		float but_thunder_width = ResourceManager.button_thunder_down.getRegionWidth();
		float but_thunder_height = ResourceManager.button_thunder_down.getRegionHeight();
		TextButton btn_thunder = UiFactory.createTextButtonClick(
					but_thunder_width, 
					but_thunder_height,
					"", 
					ResourceManager.button_thunder_up, 
					ResourceManager.button_thunder_down,
					new Runnable() {
						@Override
						public void run() {
							createTableWeapon(ResourceManager.button_thunder_weapon, 50, S.TEXT_BUTTON_WEAPON_THUNDER,TimeDown.WEAPON_THUNDER);
						}
					});
		btn_thunder.setPosition(0, 0);
		btn_thunder.setSize(but_thunder_width, but_thunder_height);

		base.addActor(btn_thunder);
		// show the thunder button only when upgrade 29 has at least 3 stars
		if (Config.getStarsUpgrade().get(29) >= 3) {
			btn_thunder.setVisible(true);
		} else {
			btn_thunder.setVisible(false);
		}
		
	}
	
	/**
	 * Builds the house-choice dialog: a title row over a group holding the base image, three house
	 * buttons, a cancel button and gold and wood prices under each house. The table is returned
	 * unpositioned and not added to any stage; callers place it and can slide it with showTableIn
	 * and showTableOut.
	 */
	public Table createHouseChooseTable(final Runnable onClickSoldider, final Runnable onClickArcher,
			final Runnable onClickKnight, final Runnable onClickCancel)
	{
		Table table = new Table();
		table.add(new Label(TITLE_NAME_LABLE, UiFactory.getLabelStyle())).expand().row();
		float widthDialog = ResourceManager.buildBase.getRegionWidth();
		float heightDialog = ResourceManager.buildBase.getRegionHeight();
		final Group group = new Group();
		group.setSize(widthDialog, heightDialog);
		table.add(group);
		float widthButton = ResourceManager.button_hub_knight.getRegionWidth();
		Image imBa = new Image(ResourceManager.buildBase);
		group.addActor(imBa);
		// button soldier
		TextButton btnHosue = UiFactory.createTextButtonImageCenter(widthButton,
				widthButton	, TEXT_NAME_BUTTON_HOUSE_SOLDIER,
				ResourceManager.button_hub_solider,
				onClickSoldider);
		btnHosue.setSize(widthButton, widthButton);
		btnHosue.setPosition(30, 20);
		group.addActor(btnHosue);
		// button archer
		TextButton btnHouseArc = UiFactory.createTextButtonImageCenter(widthButton, widthButton, TEXT_NAME_BUTTON_HOUSE_ARCHER,
				ResourceManager.button_hub_archer, onClickArcher);
		btnHouseArc.setSize(widthButton, widthButton);
		btnHouseArc.setPosition(215, 20);
		group.addActor(btnHouseArc);
		
		TextButton btnKinght = UiFactory.createTextButtonImageCenter(widthButton, widthButton, TEXT_NAME_BUTTON_HOUSE_KNIGHT,
				ResourceManager.button_hub_knight, onClickKnight);
		btnKinght.setSize(widthButton, widthButton);
		btnKinght.setPosition(395, 20);
		group.addActor(btnKinght);
		
		
		float width_tmp = ResourceManager.button_cancel_d_down.getRegionWidth() - 8;
		float height_tmp = ResourceManager.button_cancel_d_down.getRegionHeight() - 8;
		TextButton btnCancel = UiFactory.createTextButtonClick(width_tmp, height_tmp, "", 
				ResourceManager.button_cancel_d_up,
				ResourceManager.button_cancel_d_down,
				onClickCancel);
		btnCancel.setSize(width_tmp, width_tmp);
		btnCancel.setPosition(widthDialog - width_tmp + 10, heightDialog - height_tmp + 10);
		group.addActor(btnCancel);
		
		//gold solider
		Label lblGoldSolider = new Label(String.valueOf(gold_soilder),
				UiFactory.getLabelStyle20Nostroke());
		lblGoldSolider.setPosition(155, 50);
		group.addActor(lblGoldSolider);
		//wood solider
		Label lblWoodSolider = new Label(String.valueOf(wood_soilder),
				UiFactory.getLabelStyle20Nostroke());
		lblWoodSolider.setPosition(155, 30);
		group.addActor(lblWoodSolider);
		//gold archer
		Label lblGoldArchar = new Label(String.valueOf(gold_archer),
				UiFactory.getLabelStyle20Nostroke());
		lblGoldArchar.setPosition(335, 50);
		group.addActor(lblGoldArchar);
		//wood arc
		Label lblWoodArchar = new Label(String.valueOf(wood_archer),
				UiFactory.getLabelStyle20Nostroke());
		lblWoodArchar.setPosition(335, 30);
		group.addActor(lblWoodArchar);
		//gold knighr
		Label lblGoldKnighr = new Label(String.valueOf(gold_knigh),
				UiFactory.getLabelStyle20Nostroke());
		lblGoldKnighr.setPosition(510, 50);
		group.addActor(lblGoldKnighr);
		//wood knight
		Label lblWoodKnigt = new Label(String.valueOf(wood_knigh),
				UiFactory.getLabelStyle20Nostroke());
		lblWoodKnigt.setPosition(510, 30);
		group.addActor(lblWoodKnigt);
		return table;
	}
	
	/**
	 * Fills the confirm panel for one purchase. It clears any panel already open first, so that
	 * only one offer shows at a time. price is only displayed here; the amount actually charged is
	 * fixed per TimeDown in purcharse, so the two must be changed together.
	 */
	protected void createTableWeapon(TextureRegion region,final int price, String title,final TimeDown timeDown) {
		clearboard();
		
		baseBuyWeapon.setTouchable(Touchable.enabled);
		final Image imBar = new Image(ResourceManager.BarWeaponHub);
		baseBuyWeapon.addActor(imBar);
		
		final Image imIcon = new Image(region);
		// The icon is made square using its height, so wide textures are squeezed to a square.
		imIcon.setSize(imIcon.getHeight(), imIcon.getHeight());
		imIcon.setPosition(35, (baseBuyWeapon.getHeight() - imIcon.getHeight())/2 - 12);
		baseBuyWeapon.addActor(imIcon);
		
		// Label title
		Label lblTitle = new Label(title, UiFactory.getLabelStyle32Nostroke());
		lblTitle.setPosition(imIcon.getX() + imIcon.getWidth() + 20, 55);
		baseBuyWeapon.addActor(lblTitle);
		// label for number
		Label lblPrice = new Label(String.valueOf(price), UiFactory.getLabelStyle20Nostroke());
		lblPrice.setPosition(imIcon.getX() + imIcon.getWidth() + 200, 30);
		baseBuyWeapon.addActor(lblPrice);
		
		float width_tmp = ResourceManager.button_cancel_d_up.getRegionWidth();
		float height_tmp = ResourceManager.button_cancel_d_up.getRegionHeight();
		TextButton but_hub_cancel = UiFactory.createTextButtonClick(width_tmp, height_tmp, "", 
				ResourceManager.button_cancel_d_up, 
				ResourceManager.button_cancel_d_down, new Runnable() {
					
					@Override
					public void run() {
						clearboard();
					}
				});
		// The cancel button sits 40 units in from the panel's right edge; the check button is then
		// placed 10 units to its left.
		but_hub_cancel.setPosition(baseBuyWeapon.getWidth() - (width_tmp + 40)   , baseBuyWeapon.getHeight()/2 - height_tmp/2 - 10);
		but_hub_cancel.setSize(width_tmp, height_tmp);
		baseBuyWeapon.addActor(but_hub_cancel);
	
		float width = ResourceManager.button_check_down.getRegionWidth();
		float height = ResourceManager.button_check_down.getRegionHeight();
		TextButton but_hub_check = UiFactory.createTextButtonClick(width_tmp, height_tmp, "", 
				ResourceManager.button_check_up, 
				ResourceManager.button_check_down,
				new Runnable() {
					
					@Override
					public void run() {
						// Pressing check charges through purcharse with the TimeDown chosen by the
						// caller.
						purcharse(timeDown);
					}
				});
		
		but_hub_check.setPosition(but_hub_cancel.getX() - (width + 10), baseBuyWeapon.getHeight()/2 - height/2 - 10);
		but_hub_check.setSize(width, height);
		baseBuyWeapon.addActor(but_hub_check);
	}
	
	public Stage getStage() {
		return stage;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	
	/**
	 * Maps each TimeDown to a gem cost and an effect run by checkPurchase only after payment: 3
	 * gems clear the reinforce delay, 1 gem clears the healing (index 1) or catapult (index 0)
	 * weapon timeout, and 50 gems queue a ThunderCommand. Each paid effect also logs an analytics
	 * event naming the purchase.
	 */
	protected void purcharse(final TimeDown timeDown) {
		switch (timeDown) {
		case CALL_SOLIDER:
			checkPurchase(3, new Runnable() {
				@Override
				public void run() {
					levelShared.decreaseCallReinforceDelayToZero(preferSide);
					Global.platformSpecific.analyticsLog("used_gems_in_game", "at", "quick_reinforce");
				}
			});
			break;
		case HEALTH:
			checkPurchase(1, new Runnable() {
				@Override
				public void run() {
					// Reaches the component without a null check, so this relies on the side
					// having a weapon at index 1.
					levelShared.getSuperWeaponComponent(preferSide, 1).decreaseCurrentTimeOutToZero();
					Global.platformSpecific.analyticsLog("used_gems_in_game", "at", "quick_health");
				}
			});
			break;
		case WEAPON_CAPTURE: {
			checkPurchase(1, new Runnable() {
				@Override
				public void run() {
					levelShared.getSuperWeaponComponent(preferSide, 0).decreaseCurrentTimeOutToZero();
					Global.platformSpecific.analyticsLog("used_gems_in_game", "at", "quick_catapult");
				}
			});
			break;
		}
		
		case WEAPON_THUNDER:
			checkPurchase(50, new Runnable() {
				@Override
				public void run() {
					turnCommandManager.addTurnCommand(new ThunderCommand(preferSide));
					Global.platformSpecific.analyticsLog("used_gems_in_game", "at", "thunder");
				}
			});
			break;
		default:
			break;
		}
	}
	
	public void render() {
		stage.draw();
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
	/**
	 * The set and update methods below are thin wrappers that pass a ratio to one progress bar;
	 * update() supplies all of them on each frame.
	 */
	public void setBloodMainHouse(float value) {
		mBarBloodhouse.updageFrameUp(value);
	}
	
	public void setTimeNextWare(float value) {
		mBarTime.updageFrameUp(value);
	}
	
	public void setUpdateFogCatappul(float value) {
		mBarButtonWeaponTime.updateFrameHeigh(value);
	}
	
	public void setUpdateFogHealer(float value) {
		mBarButtonHearthTime.updateFrameHeigh(value);
	}
	
	public void setUpdateFogReinfoce(float value) {
		mBarButtonCallSoiliderTime.updateFrameHeigh(value);
	}
	
	/**
	 * Slides the table to (x, y) with an ease-out curve over time seconds, then runs onFinish once
	 * the move ends.
	 */
	public void showTableIn(Table table,Runnable onFinish, float x, float y, float time) {
		table.addAction(Actions.sequence(
				Actions.moveTo(x, y, time, Interpolation.pow2Out), 
				Actions.run(onFinish)));
	}
	
	public void showTableOut(Table table,Runnable onFinish,
			float x, float y, float time) {
		// Touch is turned off before the slide starts, so the table takes no clicks while it
		// leaves.
		table.setTouchable(Touchable.disabled);
		table.addAction(Actions.sequence(
				Actions.moveTo(x, y, time, Interpolation.pow2Out), 
				Actions.run(onFinish)));
	}	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	/**
	 * While a weapon is armed and can fire, moves its preview target to the drag point converted
	 * to world coordinates, clamped to the range circle around the weapon. Example: weapon at
	 * (100, 100), range 50, drag to (200, 100) gives an offset of length 100, which is normalized
	 * to (1, 0), scaled to (50, 0) and shifted back, giving a target of (150, 100). It returns
	 * false, so the event is never consumed.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		
		for (int i=0; i<2; ++i) {
			SuperWeapon superWeapon = levelShared.getSuperWeaponComponent(preferSide, i);
			if (superWeapon != null && superWeapon.isNeedShowRange() && superWeapon.canFire()) {
				camera.unproject(v3tmp.set(screenX, screenY, 0));
				Entity ent = levelShared.getSuperWeapon(preferSide, i);
				Transform trans = ent.getComponent(Transform.class);
				v2tmp.set(v3tmp.x, v3tmp.y).sub(trans.getX(), trans.getY());
				if (v2tmp.len() <= superWeapon.getRange()) {
					superWeapon.setPreviewTarget(v3tmp.x, v3tmp.y);
				} else {
					v2tmp.nor().mul(superWeapon.getRange()).add(trans.getX(), trans.getY());
					superWeapon.setPreviewTarget(v2tmp.x, v2tmp.y);
				}
				
			}
		}
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Entity ent = null;
		SuperWeapon superWeapon = null;
		for (int i=0; i<2; ++i) {
			SuperWeapon comp = levelShared.getSuperWeaponComponent(preferSide, i);
			if (comp != null && comp.isNeedShowRange() && comp.canFire()) {
				camera.unproject(v3tmp.set(screenX, screenY, 0));
				
				ent = levelShared.getSuperWeapon(preferSide, i);
				superWeapon = comp;
				Transform trans = ent.getComponent(Transform.class);
				v2tmp.set(v3tmp.x, v3tmp.y).sub(trans.getX(), trans.getY());
				if (v2tmp.len() <= superWeapon.getRange()) {
					break;
				}
			}
		}
		// ent stays null when no weapon was armed and able to fire, so an ordinary touch release
		// does nothing here.
		if (ent != null) {
			turnCommandManager.addTurnCommand(
					new SuperWeaponFireAtCommand(
							ent.getComponent(UID.class).getUID(), 
							superWeapon.getPreviewTargetX(), 
							superWeapon.getPreviewTargetY()));
			superWeapon.setNeedShowRange(false);

			for (int i=0; i<2; ++i) 
				superWeaponButtons[i].setVisible(true);
			return false;
		}
		return false;
	}
	
	public void update(float delta) {
		// The labels are refreshed from LevelShared on every frame instead of on change events.
		gemLabel.setText(String.valueOf(Config.getGem()));
		goldLabel.setText(String.valueOf(levelShared.getGold(preferSide)));
		treeLabel.setText(String.valueOf(levelShared.getTree(preferSide)));
		numSoldiersLabel.setText(String.valueOf(levelShared.getNumAliveSoldiers(preferSide)));
		numArchersLabel.setText(String.valueOf(levelShared.getNumAliveArchers(preferSide)));
		numKnightsLabel.setText(String.valueOf(levelShared.getNumAliveKnights(preferSide)));
		
		// Wave numbers are shown 1-based: with an index of 2 out of 5 waves the label reads the
		// current-wave text followed by 3/5. An index equal to the total means every wave has been
		// sent, and infinite mode shows only the count.
		if (levelShared.getTotalEnemyWaves() == WaveSystem.INFINITE_WAVES) {
			waveLabel.setText(S.current_wave_infinity + (levelShared.getCurrentEnemyWaveIndex() + 1));
		} else {
			if (levelShared.getCurrentEnemyWaveIndex() == levelShared.getTotalEnemyWaves()) {
				waveLabel.setText(S.wave_done);
			} else {
				waveLabel.setText(S.current_wave + (levelShared.getCurrentEnemyWaveIndex() + 1) + "/" + levelShared.getTotalEnemyWaves());
			}
		}
		
		setTimeNextWare(levelShared.getTimeRatioToNextEnemyWave());
		
		if (levelShared.getSuperWeapon(preferSide, 0) != null) {
			setUpdateFogCatappul(levelShared.getSuperWeaponComponent(preferSide, 0).getTimeOutRatio());
		}
		
		if (levelShared.getSuperWeapon(preferSide, 1) != null) {
			setUpdateFogHealer(levelShared.getSuperWeaponComponent(preferSide, 1).getTimeOutRatio());
		}
		
		// The reinforce ratio is inverted before the fog bar gets it, the reverse of the two
		// weapon bars, which take getTimeOutRatio as it is.
		setUpdateFogReinfoce(1 - levelShared.getCallReinforceTimeRatio(preferSide));
		
		// A missing main house, or one with no Health component, shows an empty health bar.
		if (levelShared.getMainHouse(preferSide) != null) {
			if (levelShared.getMainHouse(preferSide).getComponent(Health.class) != null) {
				float percent = levelShared.getMainHouse(preferSide).getComponent(Health.class).getRatioOfHealth();
				setBloodMainHouse(percent);
			} else {
				setBloodMainHouse(0);
			}
		} else {
			setBloodMainHouse(0);
		}
		
		changeImageMainHouse(levelShared.getMainHouseLevel(preferSide));
		hubLabelMainHouseGold.setText(String.valueOf(levelShared.getMainHouseNextLevelGold(preferSide)));
		hubLabelMainHouseWood.setText(String.valueOf(levelShared.getMainHouseNextLevelTree(preferSide)));
		
		if (attackDefendButtonImage != null) {
			// The image shows the action the button would switch to: the defense image while
			// attacking and the attack image otherwise.
			if (levelShared.isAttacking(preferSide)) {
				((TextureRegionDrawable) attackDefendButtonImage.getDrawable()).setRegion(ResourceManager.button_defense_up);
			} else {
				((TextureRegionDrawable) attackDefendButtonImage.getDrawable()).setRegion(ResourceManager.button_attack_up);
			}
		}
		// Actions and animations on the stage only advance here, so showTableIn/showTableOut and
		// button effects rely on update() being called each frame.
		stage.act(delta);
	}
	
}
