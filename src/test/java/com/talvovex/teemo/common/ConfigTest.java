/*
 * Checks Config against the local save and checks EncryptInt. Values written by save come back
 * after init rereads the file, and a file cut off mid-object gives the fresh defaults.
 */
package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.TestGdx;

public class ConfigTest {

	@BeforeClass
	public static void setUp() {
		TestGdx.setUp();
	}

	@Test
	public void progressIsSavedAndLoadedBack() {
		Config.init();
		Config.setGem(37);
		Config.addStart(2);
		Config.addLevelScore(3, 1250);
		Config.addUnlockedLevel(4, true);
		Config.addStartUpgrade(5, 2);
		Config.setPlayerName("Ann");
		// save reports true once the file is written; the next init reads that file back, so each
		// assert below checks a full round trip.
		assertTrue(Config.save());

		Config.init();
		assertEquals(37, Config.getGem());
		assertEquals(2, Config.getStar());
		assertEquals(1250, Config.getLevelScore(3));
		assertTrue(Config.isUnlockedLevel(4));
		assertFalse(Config.isUnlockedLevel(5));
		assertEquals(2, Config.getStartUpgrade(5));
		assertEquals("Ann", Config.getPlayerName());
	}

	@Test
	public void damagedSaveFallsBackToFreshDefaults() {
		// The text breaks off inside an object, so reading it fails and init uses defaults: level
		// 0 open, level 1 closed, no gems and no score.
		Gdx.files.local("config").writeString("{save_gem:{encrypted:[", false);
		Config.init();
		assertEquals(0, Config.getGem());
		assertTrue(Config.isUnlockedLevel(0));
		assertFalse(Config.isUnlockedLevel(1));
		assertEquals(0, Config.getLevelScore(24));
	}

	@Test
	public void encryptIntKeepsItsValue() {
		EncryptInt value = new EncryptInt(5);
		for (int i = 0; i < 20; i++) {
			value.increase(7);
			value.decrease(3);
		}
		// 5 + 20 × (7 − 3) = 85.
		assertEquals(85, value.get());
		value.set(-40);
		assertEquals(-40, value.get());
	}
}
