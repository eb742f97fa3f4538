/*
 * Checks through the harness that levels open from the map, the main menu and the level list, and
 * that the economy of level 4 behaves: harvesting, building, training, research, the shop,
 * reinforcements, enemy waves and the thunder weapon. The game starts once for the class, and
 * every test begins from a fresh save, so values one test sets through Config do not carry into
 * the next. Most expected amounts are offsets from the resources read just after the level opens,
 * so they hold whatever the level starts with.
 */
package com.talvovex.teemo.chat;

import static com.talvovex.teemo.chat.BattleHarness.build;
import static com.talvovex.teemo.chat.BattleHarness.click;
import static com.talvovex.teemo.chat.BattleHarness.get;
import static com.talvovex.teemo.chat.BattleHarness.open;
import static com.talvovex.teemo.chat.BattleHarness.placed;
import static com.talvovex.teemo.chat.BattleHarness.run;
import static com.talvovex.teemo.chat.BattleHarness.shared;
import static com.talvovex.teemo.chat.BattleHarness.step;
import static com.talvovex.teemo.chat.BattleHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.artemis.Entity;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.U;

/** [battle-world]: levels open, and the economy of a battle through taps and the HUD (level 4). */
public class BattleWorldTest {

	@BeforeClass
	public static void start() {
		BattleHarness.start();
	}

	@Before
	public void freshSave() {
		BattleHarness.freshSave();
	}

	static int index(LevelScene scene) {
		// The LevelDef is private to the scene; its index tells which level actually opened.
		return ((LevelDef) get(scene, "levelDef")).index;
	}

	@Test
	public void storyLevelOpensFromTheMapAndEndlessFromTheMenu() {
		Director.changeScene(new LevelMapScene());
		// The map's start action for level 0 runs directly instead of a tap, and the next zero
		// step makes the level the top scene.
		new StoryLevelStartRunnable((LevelMapScene) step(0), 0).run();
		LevelScene story = (LevelScene) step(0);
		assertEquals(0, index(story));
		// level 0 first shows the game overview
		assertTrue(step(0) instanceof GameOverviewScene);
		Director.changeScene(new MainMenuScreen());
		new EndlessClickRunnable((MainMenuScreen) step(0)).run();
		LevelScene endless = (LevelScene) step(0);
		assertEquals(50, index(endless));
		// One frame lets the endless battle set up, so the player's main house is active.
		step(0.05f);
		assertTrue(shared(endless).getMainHouse(U.PLAYER).isActive());
	}

	@Test
	public void developerListOpensTheClickedLevel() {
		Director.changeScene(new LevelSelectScene());
		Stage stage = get(step(0), "stage");
		Director.render();
		click(find(stage.getRoot(), "24"));
		assertEquals(24, index((LevelScene) step(0)));
	}

	static Actor find(Group group, String text) {
		// A depth-first search returns the first Label whose text equals the string, looking
		// inside nested groups, or null when none matches.
		for (Actor a : group.getChildren()) {
			Actor found = a instanceof Label && ((Label) a).getText().toString().equals(text) ? a
					: a instanceof Group ? find((Group) a, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void mineAndTreeAreHarvestedAndTheMineRunsOut() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		int gold = shared.getGold(U.PLAYER), tree = shared.getTree(U.PLAYER);
		Entity mine = placed(level, ProductType.GoldMine, 1);
		// Tapping the second gold mine starts its harvest; 41 frames (2.05 s) later, one load of
		// 30 gold has come in.
		tap(level, mine);
		run(2.05f);
		assertEquals(gold + 30, shared.getGold(U.PLAYER));
		// After 55 more seconds the mine has paid 800 in all and is empty: its picture switches to
		// goldMineOut and its notice shows the out-of-resource line.
		run(55);
		assertEquals(gold + 800, shared.getGold(U.PLAYER));
		assertSame(ResourceManager.goldMineOut, mine.getComponent(Visual.class).getRegion());
		assertEquals(S.out_resource, mine.getComponent(Noticer.class).getLines().getFirst().getMessage());
		tap(level, placed(level, ProductType.Tree, 1));
		run(1.05f);
		assertEquals(tree + 12, shared.getTree(U.PLAYER));
	}

	@Test
	public void housesAreBuiltForTheirCostAndTimeAndRefusedWhenShort() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		int gold = shared.getGold(U.PLAYER), tree = shared.getTree(U.PLAYER);
		// A soldier house (kind 0) at the first place takes 150 gold and 50 wood right away.
		Entity house = build(level, 0, 0);
		assertEquals(gold - 150, shared.getGold(U.PLAYER));
		assertEquals(tree - 50, shared.getTree(U.PLAYER));
		// The build lasts about 8 s: at 7.8 s the house still has its Building component, and 0.3
		// s later it has lost it and generates units.
		run(7.8f);
		assertNotNull(house.getComponent(Building.class));
		run(0.3f);
		assertEquals(null, house.getComponent(Building.class));
		assertNotNull(house.getComponent(Generating.class));
		// a knight house costs 300 gold: it waits, saying what is missing
		gold = shared.getGold(U.PLAYER);
		Entity knights = build(level, 1, 2);
		run(1);
		assertEquals(gold, shared.getGold(U.PLAYER));
		// isConsumedResources being false matches the unchanged gold, since the cost was never
		// taken.
		assertFalse(knights.getComponent(Building.class).isConsumedResources());
		assertEquals(String.format(S.need_gold, 300),
				knights.getComponent(Noticer.class).getLines().getFirst().getMessage());
	}

	@Test
	public void houseTrainsUnitsAndLevelsUp() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		Entity house = build(level, 0, 0);
		// 8.1 s covers the build, so the gold read next changes only through training.
		run(8.1f);
		int gold = shared.getGold(U.PLAYER);
		// Three seconds later one soldier has been trained for 25 gold, and the house is still on
		// def index 0.
		run(3);
		assertEquals(1, shared.getNumAliveSoldiers(U.PLAYER));
		assertEquals(gold - 25, shared.getGold(U.PLAYER));
		assertEquals(0, house.getComponent(Generating.class).getDef().index);
		// Twelve more seconds bring five soldiers, by which time the house has moved to def index
		// 1 and shows the level-1 soldier house picture.
		run(12);
		assertEquals(5, shared.getNumAliveSoldiers(U.PLAYER));
		assertEquals(1, house.getComponent(Generating.class).getDef().index);
		assertSame(ResourceManager.soldierHouse[0][1], house.getComponent(Visual.class).getRegion());
	}

	@Test
	public void mainHouseResearchRaisesItsLevel() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		// Resources are set high so the research is paid at once, taking 400 gold (1000 to 600)
		// and 200 wood (1000 to 800) when the main house is tapped.
		shared.setGold(U.PLAYER, 1000);
		shared.setTree(U.PLAYER, 1000);
		Entity house = shared.getMainHouse(U.PLAYER);
		tap(level, house);
		run(0.1f);
		assertEquals(600, shared.getGold(U.PLAYER));
		assertEquals(800, shared.getTree(U.PLAYER));
		// After 15 s the research is done: level 1 and a maximum health of 2600.
		run(15);
		assertEquals(1, shared.getMainHouseLevel(U.PLAYER));
		assertEquals(2600, house.getComponent(Health.class).getMaxHealth());
	}

	@Test
	public void shopBuysGoldAndWoodForGems() {
		Config.setGem(10);
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		int gold = shared.getGold(U.PLAYER), tree = shared.getTree(U.PLAYER);
		// Taps the centre of the shop button, taken as the point (855, 85) plus half the button
		// picture's size.
		tap(855 + ResourceManager.button_shop_up.getRegionWidth() / 2,
				85 + ResourceManager.button_shop_up.getRegionHeight() / 2);
		ShopScene shop = (ShopScene) step(0);
		// The two purchase tasks run directly on the shop scene. Each adds 1000 of its resource,
		// and together they take 2 of the 10 gems.
		new BuyItemGold00Task(shop, ShopScene.ShopItem.ITEMGOLD00).run();
		new BuyItemWord00Task(shop, ShopScene.ShopItem.ITEMWORD00).run();
		assertEquals(gold + 1000, shared.getGold(U.PLAYER));
		assertEquals(tree + 1000, shared.getTree(U.PLAYER));
		assertEquals(8, Config.getGem());
	}

	@Test
	public void reinforceCallsUnitsThenWaitsItsCooldown() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		// Calling reinforcements adds three soldiers, two archers and one knight in one frame and
		// makes the call unavailable.
		tap(550, 48);
		step(0.05f);
		assertEquals(3, shared.getNumAliveSoldiers(U.PLAYER));
		assertEquals(2, shared.getNumAliveArchers(U.PLAYER));
		assertEquals(1, shared.getNumAliveKnights(U.PLAYER));
		assertFalse(shared.isCallReinforceAvailable(U.PLAYER));
		// while it cools down a tap offers to skip it for gems instead
		tap(550, 48);
		step(0.05f);
		assertEquals(3, shared.getNumAliveSoldiers(U.PLAYER));
		// 60 s of frames end the cooldown.
		run(60);
		assertTrue(shared.isCallReinforceAvailable(U.PLAYER));
	}

	@Test
	public void enemiesArriveAsTheWaveFileSays() {
		// waves/4.wave: "40 0 1 14 28", 14 enemies of type 1 over 28 s from 40 s
		LevelShared shared = shared(open(4));
		// 39.9 s is just before the wave's 40 s start, so nothing has spawned. One second later
		// the wave has begun, but its 14 enemies are spread over 28 s, and 27 s more brings them
		// all.
		run(39.9f);
		assertEquals(0, shared.getTotalEnemiesSpawned());
		assertEquals(0, shared.getCurrentEnemyWaveIndex());
		run(1);
		assertEquals(1, shared.getCurrentEnemyWaveIndex());
		assertTrue(shared.getTotalEnemiesSpawned() < 14);
		run(27);
		assertEquals(14, shared.getTotalEnemiesSpawned());
	}

	@Test
	public void thunderStrikesEveryEnemyForFiftyGems() {
		// Start upgrade 29 is set to 3 and 60 gems are given; the thunder then leaves 10.
		Config.addStartUpgrade(29, 3);
		Config.setGem(60);
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		// 50 s is past the first wave's start at 40 s, so enemies are out, and none has died yet.
		run(50);
		int spawned = shared.getTotalEnemiesSpawned();
		assertTrue(spawned > 0);
		assertEquals(0, shared.getTotalEnemiesKilled());
		tap(10, 10);
		Group panel = get(get(level, "ui"), "baseBuyWeapon");
		// The sixth child of the private baseBuyWeapon panel is clicked; in the next frame every
		// spawned enemy counts as killed.
		click(panel.getChildren().get(5));
		step(0.05f);
		assertEquals(10, Config.getGem());
		assertEquals(spawned, shared.getTotalEnemiesKilled());
	}
}
