/*
 * Drives the upgrade tree scene through clicks on its own actors against a save rebuilt before
 * each test, checking both the scene's widgets and what Config holds. Every test reaches the scene
 * as a player would: open() shows the main menu, runs the menu's upgrade action and lets Director
 * carry out each change, so the tree ends up topmost. Config.init is called partway through some
 * tests to reread the save, which proves that a change was written and not only kept in memory.
 */
package com.talvovex.teemo.chat;

import static com.talvovex.teemo.chat.BattleHarness.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvovex.teemo.TestGdx;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

/** The upgrade tree through its own buttons, opened and left as the main menu and map do. */
public class UpgradeSceneTest {

	@BeforeClass
	public static void setUp() {
		// Runs once for the whole class, unlike freshSave, which runs before every test.
		TestGdx.startGame();
	}

	/** A fresh save past level 1 with the upgrade tutorial done. */
	@Before
	public void freshSave() {
		// Deleting the local save before Config.init means each test starts from what init builds
		// without a file, so no test sees another's stars, gems or upgrades.
		Gdx.files.local("config").delete();
		Config.init();
		// Level 1 open and the upgrade tutorial off; the tutorial test turns both back to check
		// the gate.
		Config.addUnlockedLevel(1, true);
		Config.setTutorialUpgrade(false);
	}

	/**
	 * Director.update(0) follows each scene change so the change has been carried out before
	 * getTopMostScene is read and cast.
	 */
	static UpgradeScene open() {
		Director.changeScene(new MainMenuScreen());
		Director.update(0);
		new UpgradeClickRunnable((MainMenuScreen) Director.getTopMostScene()).run();
		Director.update(0);
		return (UpgradeScene) Director.getTopMostScene();
	}

	@Test
	public void treeMarksLockedNodesAndATapShowsTheNodesText() {
		UpgradeScene scene = open();
		// On a fresh save only node 0 is open and nodes 1 to 31 show their lock, so the tree has
		// 32 nodes.
		assertFalse(scene.locks[0].isVisible());
		for (int i = 1; i < 32; i++) {
			assertTrue(scene.locks[i].isVisible());
		}
		// A tap on a node fills the title and description from that node's row in S.UPGRADES:
		// column 0 is the title and column 1 the text.
		click(scene.nodeGroups[5]);
		assertEquals(S.UPGRADES[5][0], scene.title.getText().toString());
		assertEquals(S.UPGRADES[5][1], scene.description.getText().toString());
	}

	@Test
	public void upgradeSpendsAStarThenAGemThenRefusesAndStopsAtTheMaximum() {
		// setStart sets the star count that getStar reads back.
		Config.setStart(1);
		Config.setGem(1);
		UpgradeScene scene = open();
		// Raising the selected node 0 spends the single star (1 to 0) and hides node 1's lock, so
		// one level on node 0 opens node 1.
		click(scene.upgradeButton);
		assertEquals(0, Config.getStar());
		assertFalse(scene.locks[1].isVisible());
		// With no star left, the next raise is paid with the gem instead.
		click(scene.upgradeButton);
		assertEquals(0, Config.getGem());
		click(scene.upgradeButton);
		// With neither a star nor a gem, the raise is refused and the description shows
		// NO_STAR_OR_GEM.
		assertEquals(UpgradeScene.NO_STAR_OR_GEM, scene.description.getText().toString());
		Config.init();
		assertEquals(2, Config.getStartUpgrade(0));

		// With 5 stars, two clicks add only one level (2 to 3) and leave 4 stars, so 3 is node 0's
		// maximum and the second click spends nothing.
		Config.setStart(5);
		click(scene.upgradeButton);
		click(scene.upgradeButton);
		assertEquals(3, Config.getStartUpgrade(0));
		assertEquals(4, Config.getStar());
	}

	@Test
	public void aChildOpensOnlyOnceAllItsParentsAreRaised() {
		// Nodes 7 and 12 are open but not raised, and node 23 needs both, so raising 7 alone
		// leaves 23 locked while raising 12 as well opens it; the two stars pay for the two
		// raises.
		Config.addUnlockedUpgarade(7, true);
		Config.addUnlockedUpgarade(12, true);
		Config.setStart(2);
		UpgradeScene scene = open();
		click(scene.nodeGroups[7]);
		click(scene.upgradeButton);
		assertFalse(Config.isUnlockedUpgrade(23));
		click(scene.nodeGroups[12]);
		click(scene.upgradeButton);
		assertTrue(Config.isUnlockedUpgrade(23));
	}

	@Test
	public void resetGivesTheStarsBackForGemsAndIsRefusedWithoutThem() {
		// The save holds four raised levels (3 on node 0, 1 on node 1) and opened nodes 1 and 2;
		// with one gem less than getGemReset, the reset is refused with a message naming the
		// price, and nothing changes.
		Config.addStartUpgrade(0, 3);
		Config.addStartUpgrade(1, 1);
		Config.addUnlockedUpgarade(1, true);
		Config.addUnlockedUpgarade(2, true);
		int price = Config.getGemReset();
		Config.setGem(price - 1);
		UpgradeScene scene = open();
		click(scene.resetButton);
		assertEquals(S.str_firts_gem + price + S.str_end_gem, scene.description.getText().toString());
		assertEquals(3, Config.getStartUpgrade(0));

		// With exactly the price, the reset takes every gem and returns one star per raised level
		// (3 + 1 = 4). It also clears the levels and the opened nodes, and getTimesGemReset still
		// reads 0 afterwards.
		Config.setGem(price);
		click(scene.resetButton);
		assertEquals(0, Config.getGem());
		assertEquals(4, Config.getStar());
		assertEquals(0, Config.getStartUpgrade(0));
		assertFalse(Config.isUnlockedUpgrade(1));
		assertTrue(scene.locks[1].isVisible());
		assertEquals(0, Config.getTimesGemReset());
	}

	@Test
	public void shopOpensFromTheTree() {
		UpgradeScene scene = open();
		click(scene.shopButton);
		// The shop comes through a scene change, so it is topmost only after this update.
		Director.update(0);
		assertTrue(Director.getTopMostScene() instanceof CashShopScene);
	}

	@Test
	public void backReturnsToTheMenuOrTheMap() {
		// Back returns to the scene the tree was opened from: MainMenuScreen when it came from the
		// menu, and LevelMapScene when TutorialGateRunnable opened it from the map.
		click(open().backButton);
		Director.update(0);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);

		Director.changeScene(new LevelMapScene());
		Director.update(0);
		new TutorialGateRunnable((LevelMapScene) Director.getTopMostScene()).run();
		Director.update(0);
		click(((UpgradeScene) Director.getTopMostScene()).backButton);
		Director.update(0);
		assertTrue(Director.getTopMostScene() instanceof LevelMapScene);
	}

	@Test
	public void theTutorialIsGatedThenWalkedThroughAndUnblocksLevel2() {
		// With level 1 closed again and the tutorial on, the menu's upgrade action opens
		// LevelTargetDialogScene instead of the tree.
		Config.addUnlockedLevel(1, false);
		Config.setTutorialUpgrade(true);
		Director.changeScene(new MainMenuScreen());
		Director.update(0);
		new UpgradeClickRunnable((MainMenuScreen) Director.getTopMostScene()).run();
		Director.update(0);
		assertTrue(Director.getTopMostScene() instanceof LevelTargetDialogScene);

		Config.addUnlockedLevel(1, true);
		UpgradeScene scene = open();
		// "Touch to continue" steps take every tap, even one on Back.
		click(scene.backButton);
		click(scene.backButton);
		Director.update(0);
		// The two Back taps only advanced the tutorial, so the tree is still topmost.
		assertSame(scene, Director.getTopMostScene());
		click(scene.nodeGroups[0]);
		click(scene.backButton);
		Config.setStart(0);
		for (int i = 0; i < 3; i++) {
			click(scene.upgradeButton); // refused: no star or gem
		}
		// The tutorial's last child is its message label; after three refused raises its text ends
		// with the text shared by steps 4 to 6.
		Label message = (Label) scene.tutorial.getChildren().peek();
		assertTrue(message.getText().toString().endsWith(S.TUTORIAL_DESCRIPTION_STEP_4_5_6));
		// With 4 stars, three raises of node 0 and one of node 1 finish the tutorial; the reload
		// right after shows that the cleared flag and node 1's level were already saved.
		Config.setStart(4);
		for (int i = 0; i < 3; i++) {
			click(scene.upgradeButton);
		}
		click(scene.nodeGroups[1]);
		click(scene.upgradeButton);
		assertFalse(Config.isEnableTutorialUpgrade());
		Config.init();
		assertFalse(Config.isEnableTutorialUpgrade());
		assertEquals(1, Config.getStartUpgrade(1));
		// Once the tutorial is done, Back also takes the tutorial overlay off the stage.
		click(scene.backButton);
		assertNull(scene.tutorial.getParent());
	}
}
