/*
 * Checks that when the second player is the preferred side, the background system centres the
 * camera on that side's main house and keeps the view inside the map.
 */
package com.talvovex.teemo.battle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.talvovex.teemo.TestGdx;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

public class BackgroundSystemTest {

	@Test
	public void thePvpGuestStartsOverItsOwnMainHouseKeptInTheMap() {
		TestGdx.setUp();
		LevelShared shared = new LevelShared();
		shared.setPreferSide(U.PLAYER_SECOND);
		OrthographicCamera camera = new OrthographicCamera(960, 640);
		World world = new World();
		world.setSystem(new CommandSystem(shared, null, null));
		// Registered as passive, so world.process never runs it and the test calls process once
		// itself.
		BackgroundSystem background = world.setSystem(new BackgroundSystem(camera, 1920, 640), true);
		world.initialize();
		Entity house = world.createEntity();
		house.addComponent(new Transform(1700, 210));
		shared.setMainHouse(U.PLAYER_SECOND, house);
		background.process();
		// the guest's house of levels/27, with the 960x640 view kept inside the 1920x640 map
		assertEquals(1440, camera.position.x, 0);
		// x: 1700 is clamped to 1920 - 480 = 1440; y: 210 is raised to 320, half of 640, because
		// the view is as tall as the map.
		assertEquals(320, camera.position.y, 0);
	}
}
