/*
 * Whole-level tests driven through BattleHarness: open loads a level scene, step and run advance
 * the game and return the current scene, tap and click feed input, and get reads a named private
 * field. start runs once per class, and freshSave runs before each test so that upgrades and
 * settings changed through Config do not leak from one test into the next. Each test changes
 * Config before open when the level must see the change, and reads results from LevelShared, the
 * scene returned after a change, or a Config reloaded with init.
 */
package com.talvovex.teemo.chat;

import static com.talvovex.teemo.chat.BattleHarness.build;
import static com.talvovex.teemo.chat.BattleHarness.click;
import static com.talvovex.teemo.chat.BattleHarness.get;
import static com.talvovex.teemo.chat.BattleHarness.onScreen;
import static com.talvovex.teemo.chat.BattleHarness.open;
import static com.talvovex.teemo.chat.BattleHarness.run;
import static com.talvovex.teemo.chat.BattleHarness.shared;
import static com.talvovex.teemo.chat.BattleHarness.step;
import static com.talvovex.teemo.chat.BattleHarness.tap;
import static com.talvovex.teemo.chat.BattleHarness.units;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.battle.WaveSystem;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Hud;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

/** [battle-fight]: units park and fight, and how a battle ends (level 4 unless said). */
public class BattleFightTest {

	@BeforeClass
	public static void start() {
		BattleHarness.start();
	}

	@Before
	public void freshSave() {
		BattleHarness.freshSave();
	}

	static Vector2 at(Entity e) {
		// A copy of the position, so later movement doesn't change the value taken.
		return new Vector2(e.getComponent(Transform.class).getX(), e.getComponent(Transform.class).getY());
	}

	/** How near the nearest enemy is to the main house. */
	static float nearestEnemy(LevelScene level) {
		// Stays Float.MAX_VALUE when no enemy is on the field.
		float nearest = Float.MAX_VALUE;
		for (Entity enemy : units(level, U.ENEMY)) {
			nearest = Math.min(nearest, at(enemy).dst(at(shared(level).getMainHouse(U.PLAYER))));
		}
		return nearest;
	}

	static void destroyMainHouse(LevelShared shared) {
		Entity house = shared.getMainHouse(U.PLAYER);
		// -100000, with the house as its own source, is far beyond any house's health.
		house.getComponent(Health.class).receiveHealthData(house, U.ENEMY, Armor.ArmorKind.NONE, -100000);
	}

	@Test
	public void trainedUnitsWalkToTheirParkingPlace() {
		LevelScene level = open(4);
		// Trains one unit; after 11.2 s it exists but is still outside its parking circle, and 10
		// s later it is within radius + 20.
		build(level, 0, 0);
		run(11.2f);
		Entity soldier = units(level, U.PLAYER).get(0);
		CircleData parking = ((LevelDef) get(level, "levelDef")).parkingPlaces.get(0);
		assertTrue(at(soldier).dst(parking.ox, parking.oy) > parking.radius);
		run(10);
		assertTrue(at(soldier).dst(parking.ox, parking.oy) <= parking.radius + 20);
	}

	@Test
	public void enemiesMarchOnTheMainHouseAndUnitsFightThem() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		// 42 s brings the first enemies; 10 s later the nearest one is more than 300 closer, and
		// nothing has been killed until reinforcements arrive.
		run(42);
		float first = nearestEnemy(level);
		run(10);
		assertTrue(nearestEnemy(level) < first - 300);
		assertEquals(0, shared.getTotalEnemiesKilled());
		tap(550, 48); // reinforcement
		run(15);
		assertTrue(shared.getTotalEnemiesKilled() > 0);
	}

	@Test
	public void unitsShowTheirHealthBar() {
		// Set before open so the level starts with health bars on.
		Config.setEnableHealth(true);
		LevelScene level = open(4);
		tap(550, 48); // reinforcement
		step(0.05f);
		final ArrayList<TextureRegion> drawn = new ArrayList<TextureRegion>();
		// The batch subclass records the regions instead of drawing them, and the first argument
		// is null.
		units(level, U.PLAYER).get(0).getComponent(Hud.class).draw(null, new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				drawn.add(region);
			}
		});
		assertTrue(drawn.contains(ResourceManager.barTop));
	}

	@Test
	public void catapultAimedByDragKillsForGold() {
		Config.addStartUpgrade(27, 1); // 5 gold a catapult kill
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		Entity enemy = ((EntityFactory) get(level, "entityFactory")).create(new ProduceDef(
				ProduceDef.ProductType.Enemy, U.ENEMY, 0, 500, 370));
		enemy.addToWorld();
		step(0.05f);
		int gold = shared.getGold(U.PLAYER);
		tap(640, 48); // the catapult button starts aiming
		Vector3 p = onScreen(level, enemy);
		InputMultiplexer input = level.getInputMultiplexer();
		// Touch y counts down from the top of the 640-high screen, so 640 - p.y converts the
		// upward y that onScreen returns; down, drag and up at the same point aim and fire on the
		// enemy.
		input.touchDown((int) p.x, 640 - (int) p.y, 0, 0);
		input.touchDragged((int) p.x, 640 - (int) p.y, 0);
		input.touchUp((int) p.x, 640 - (int) p.y, 0, 0);
		step(0.05f);
		assertEquals(1, shared.getTotalEnemiesKilled());
		// Exactly 5 more: the kill reward, and no other income within the one step.
		assertEquals(gold + 5, shared.getGold(U.PLAYER));
		assertFalse(shared.getSuperWeaponComponent(U.PLAYER, 0).canFire());
	}

	@Test
	public void healerRevivesAFallenUnitAtUnitLevelTwo() {
		Config.addStartUpgrade(24, 1); // Revival
		LevelScene level = open(4);
		EntityFactory factory = get(level, "entityFactory");
		// The soldier dies and the healer fires at its spot; the revived unit carries the
		// level-two maximum health.
		Entity soldier = factory.create(new ProduceDef(ProduceDef.ProductType.Soldier, U.PLAYER, 0, 500, 370));
		soldier.addToWorld();
		step(0.05f);
		soldier.getComponent(Health.class).receiveHealthData(soldier, U.ENEMY, Armor.ArmorKind.NONE, -100000);
		step(0.05f);
		shared(level).getSuperWeaponComponent(U.PLAYER, SuperWeapon.HEALER).fire(500, 370);
		run(0.2f);
		assertEquals(factory.getLevelValues()[0].i(U.KI_SOLDIER_HEALTH[1]),
				units(level, U.PLAYER).get(0).getComponent(Health.class).getMaxHealth());
	}

	@Test
	public void wonLevelSavesStarsAndScoreAndTheMapRevealsTheNext() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		// One kill is added for each of the level's waves.
		int enemies = ((WaveSystem) get(level, "waveSystem")).getTotalWaves();
		for (int i = 0; i < enemies; i++) {
			shared.addKilledEnemy();
		}
		step(0.05f);
		// The win scene appears within 1.1 s of the win condition being met.
		LevelWinScene win = (LevelWinScene) run(1.1f);
		// Reloads the save, proving that the stars, score and unlock were written.
		Config.init();
		assertTrue(Config.getStartLevel(4) >= 1);
		assertTrue(Config.getLevelScore(4) > 0);
		assertTrue(Config.isUnlockedLevel(5));
		new NextLevelAction(win).run();
		NextLevelScene map = (NextLevelScene) step(0);
		// The map cell is hidden at first and shown within 5 s; a scale of 1 means taps hit it
		// where it is drawn.
		assertFalse(map.selectedCell.isVisible());
		run(5);
		assertTrue(map.selectedCell.isVisible());
		assertEquals(1, map.selectedCell.getScaleX(), 0.001f); // taps hit it where it is drawn
	}

	@Test
	public void fallenMainHouseLosesAndTryAgainReloads() {
		LevelScene level = open(4);
		run(0.1f);
		destroyMainHouse(shared(level));
		// Defeat follows within 1.2 s of the house falling.
		LoseLevelScene lose = (LoseLevelScene) run(1.2f);
		assertEquals("You are defeated", get(lose, "message"));
		new TryAgainAction(lose).run();
		// Trying again builds a new LevelScene rather than reusing the old one.
		ExtendedScene again = step(0);
		assertTrue(again instanceof LevelScene);
		assertNotSame(level, again);
	}

	@Test
	public void endlessLevelEndsWithItsScore() {
		LevelScene level = open(50);
		LevelShared shared = shared(level);
		run(0.1f);
		for (int i = 0; i < 3; i++) {
			shared.addKilledEnemy();
		}
		destroyMainHouse(shared);
		// 3 kills give a base of 30, and the multiplier between 1 and 2 keeps the score within 30
		// to 60.
		EndlessResultScene result = (EndlessResultScene) run(1.2f);
		// 10 a kill, times 1 + the share of time spent usefully
		assertTrue(result.totalScore.get() >= 30 && result.totalScore.get() <= 60);
	}

	@Test
	public void pauseMenuHoldsTheBattleResumesAndRestarts() {
		LevelScene level = open(4);
		LevelShared shared = shared(level);
		run(1);
		// Going back during a level opens the pause menu, and while it shows, the battle time does
		// not advance.
		Director.back();
		LevelMenuScene menu = (LevelMenuScene) step(0);
		float time = shared.getTotalTime(U.PLAYER);
		run(1);
		assertEquals(time, shared.getTotalTime(U.PLAYER), 0);
		Table board = get(menu, "board");
		// Board child 0 resumes the same level; child 1, used below, restarts it as a new scene,
		// so these tests depend on the board's child order.
		click(board.getChildren().get(0));
		assertSame(level, step(0.05f));
		assertTrue(shared.getTotalTime(U.PLAYER) > time);
		Director.back();
		click(((Table) get(step(0), "board")).getChildren().get(1));
		ExtendedScene restarted = step(0);
		assertTrue(restarted instanceof LevelScene);
		assertNotSame(level, restarted);
	}

	@Test
	public void waveFileDialogLineOpensItsMessage() {
		// waves/3.wave starts with a -6 line
		open(3);
		// The dialog shows before the level; back reports it as handled and returns to the level.
		MessageWithTextScene dialog = (MessageWithTextScene) step(0);
		assertTrue(dialog.back());
		assertTrue(step(0) instanceof LevelScene);
	}

	@Test
	public void tutorialHoldsTheGameUntilItsPlaceIsTapped() {
		LevelScene level = open(0);
		// Level 0 shows its game overview first; back dismisses it.
		assertTrue(step(0).back()); // the game overview
		LevelShared shared = shared(level);
		run(1);
		Object tutorial = get(level, "tutorial");
		LevelDef.TutorialStep first = get(tutorial, "current");
		assertEquals(1, first.id, 0);
		float time = shared.getTotalTime(U.PLAYER);
		// Tapping the house leaves the tutorial at step 1 with time frozen; only the tap on the
		// gold mine moves it on.
		tap(level, shared.getMainHouse(U.PLAYER));
		run(1);
		assertSame(first, get(tutorial, "current"));
		assertEquals(time, shared.getTotalTime(U.PLAYER), 0);
		Entity mine = BattleHarness.placed(level, ProduceDef.ProductType.GoldMine, 0);
		tap(level, mine);
		run(0.1f);
		// the tap also reached the mine, and the next step shows
		assertTrue(mine.getComponent(Selection.class).isSelected());
		assertEquals(2, ((LevelDef.TutorialStep) get(tutorial, "current")).id, 0);
	}

	/** Level 4 asking for 100 gold (it has more) and 100000 wood, with every enemy killed. */
	static LevelScene openWithTargets() throws Exception {
		// Loaded straight from levels/4 so its private targets can be overwritten by reflection
		// before the scene is built; the index is set by hand.
		LevelDef def = LevelDef.fixProperties((LevelDef) Helper.loadJsonObject(
				Gdx.files.internal("levels/4"), LevelDef.class, false));
		def.index = 4;
		for (String target : new String[] { "winningRequireGold", "winningRequireTree" }) {
			Field f = LevelDef.class.getDeclaredField(target);
			f.setAccessible(true);
			// 100 gold, which the level already exceeds, and 100000 tree, which it lacks.
			f.setInt(def, target.endsWith("Gold") ? 100 : 100000);
		}
		Director.changeScene(new LevelScene(def));
		LevelScene level = (LevelScene) step(0);
		for (int i = 0; i < 100; i++) {
			shared(level).addKilledEnemy();
		}
		return level;
	}

	@Test
	public void unmetTargetLosesAfterTheRecheckNamingWhatIsShort() throws Exception {
		LevelScene level = openWithTargets();
		step(0.05f);
		// Still in the level after 1 s while the targets are rechecked; the loss follows within
		// 1.2 s more, naming only the tree, as the gold target is met.
		assertSame(level, run(1));
		LoseLevelScene lose = (LoseLevelScene) run(1.2f);
		assertEquals("You don't have enough:\n100000 tree\n", get(lose, "message"));
	}

	@Test
	public void targetMetDuringTheRecheckWins() throws Exception {
		LevelScene level = openWithTargets();
		step(0.05f);
		// Meeting the tree target while the recheck is still running turns the outcome into a win
		// within 2.2 s.
		shared(level).setTree(U.PLAYER, 100000);
		assertTrue(run(2.2f) instanceof LevelWinScene);
	}
}
