/*
 * Loads the shipped level and wave files from disk through LwjglFiles and checks their shape, then
 * checks that a wave file with an empty line is rejected. loadWaves builds a WaveSystem from a
 * level's spawn places and one wave file, with only a fresh LevelShared and nulls for the rest.
 */
package com.talvovex.teemo.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.talvovex.teemo.battle.WaveSystem;
import com.talvovex.teemo.common.Helper;

import java.io.File;

import org.junit.Test;

public class LevelDataTest {

	private static WaveSystem loadWaves(LevelDef def, FileHandle file) {
		return new WaveSystem(def.spawnPlaces, file, null, new LevelShared(), null, null);
	}

	@Test
	public void everyStoryAndEndlessLevelLoadsWithItsWaves() {
		// Gdx.files is set by hand because no application starts in this test.
		Gdx.files = new LwjglFiles();
		// Visits 0 to 24, then jumps to 50: after 24 the step sets index to 50, and after 50 it
		// becomes 51 and the loop ends.
		for (int index = 0; index <= 50; index = index == 24 ? 50 : index + 1) {
			LevelDef def = LevelDef.fixProperties((LevelDef) Helper.loadJsonObject(
					Gdx.files.internal("levels/" + index), LevelDef.class, false));
			assertEquals(ProduceDef.ProductType.MainHouse, def.producesDef.get(0).type);
			assertTrue(def.parkingPlaces.size() > 0);
			// Only levels 0 to 2 have tutorial steps.
			assertEquals(index < 3, def.tutorialSteps.size() > 0);
			WaveSystem waves = loadWaves(def, Gdx.files.internal("waves/" + index + ".wave"));
			// Only level 50 has infinite waves.
			assertEquals(index == 50, waves.getTotalWaves() == WaveSystem.INFINITE_WAVES);
		}
	}

	/**
	 * The empty line between the two wave rows must make loading throw an Error.
	 */
	@Test(expected = Error.class)
	public void waveFileWithAnEmptyLineIsRefused() throws Exception {
		File file = File.createTempFile("empty", ".wave");
		file.deleteOnExit();
		new FileHandle(file).writeString("20 0 1 3 6\n\n40 0 2 3 6\n", false);
		loadWaves(LevelDef.fixProperties(new LevelDef()), new FileHandle(file));
	}
}
