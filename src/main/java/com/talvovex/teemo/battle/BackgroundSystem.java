/*
 * Camera panning for the battle map, driven by the gestures behind getInputProcessor() and applied
 * in processSystem(). Gesture callbacks write the camera position or a fling velocity.
 * processSystem() then applies the fling with the frame delta, damps it and clamps the camera
 * inside the map. A drag seen while a super weapon shows its range is marked as an aim drag, so
 * neither the pan nor the fling that ends it moves the map.
 */
package com.talvovex.teemo.battle;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.VoidEntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelShared;

/**
 * Pans the camera over the map by dragging (unless a super weapon is aimed), with fling inertia,
 * and keeps the view inside the map.
 * Passive: the scene calls process() once per frame, so it uses the frame time, not the world's.
 */
public class BackgroundSystem extends VoidEntitySystem {
	@Mapper private ComponentMapper<SuperWeapon> superWeaponMapper;

	private OrthographicCamera camera = null;
	private float mapWidth = 0;
	private float mapHeight = 0;
	/**
	 * Fling velocity in world units per second; it decays every frame.
	 */
	private float flingX = 0;
	private float flingY = 0;
	/**
	 * Set for the rest of a touch once a pan happened while aiming.
	 */
	private boolean aimDrag = false;
	private boolean started = false;
	private GestureDetector gestureDetector = null;

	public BackgroundSystem(OrthographicCamera camera, float mapWidth, float mapHeight) {
		this.camera = camera;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		gestureDetector = new GestureDetector(new GestureDetector.GestureAdapter() {
			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				// A new touch stops any coasting. Returning false leaves the touch for other input
				// processors.
				flingX = 0;
				flingY = 0;
				aimDrag = false;
				return false;
			}

			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {
				if (aiming()) {
					aimDrag = true;
					return false;
				}
				// Pixels times the viewport-to-screen ratio give world units. Example: a 960-wide
				// viewport on a 1920-pixel screen turns a 100-pixel drag into 50 units. x is
				// negated so the map follows the finger. y is not negated, because screen y grows
				// downward while world y grows upward.
				BackgroundSystem.this.camera.position.add(-deltaX * scaleX(), deltaY * scaleY(), 0);
				return true;
			}

			@Override
			public boolean panStop(float x, float y, int pointer, int button) {
				// consumes the release so the tap-selection below does not fire after a drag
				return true;
			}

			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				if (aimDrag) {
					return true;
				}
				flingX = -velocityX * scaleX();
				flingY = velocityY * scaleY();
				return true;
			}
		});
	}

	/**
	 * While a super weapon is aimed, a drag moves its target, not the map.
	 */
	private boolean aiming() {
		// CameraSystem tracks every entity with a Transform and a SuperWeapon, so its actives
		// cover every weapon that can be aiming.
		ImmutableBag<Entity> drawn = world.getSystem(CameraSystem.class).getActives();
		for (int i = 0; i < drawn.size(); i++) {
			SuperWeapon weapon = superWeaponMapper.getSafe(drawn.get(i));
			if (weapon != null && weapon.isNeedShowRange()) {
				return true;
			}
		}
		return false;
	}

	private float scaleX() {
		return camera.viewportWidth / Gdx.graphics.getWidth();
	}

	private float scaleY() {
		return camera.viewportHeight / Gdx.graphics.getHeight();
	}

	public InputProcessor getInputProcessor() {
		return gestureDetector;
	}

	@Override
	protected void processSystem() {
		if (!started) {
			// each side starts over its own main house: the guest's is on the right in PvP
			started = true;
			// This runs on the first processSystem rather than the constructor, because world,
			// CommandSystem and the main houses are only reachable once the world is running.
			LevelShared shared = world.getSystem(CommandSystem.class).shared;
			Transform house = shared.getMainHouse(shared.getPreferSide()).getComponent(Transform.class);
			camera.position.set(house.getX(), house.getY(), 0);
		}
		float dt = Gdx.graphics.getDeltaTime();
		camera.position.add(flingX * dt, flingY * dt, 0);
		// The factor is applied per frame, not per second. At 60 fps a fling drops below 1% of its
		// speed after about 44 frames.
		flingX *= 0.9f;
		flingY *= 0.9f;
		float halfW = camera.viewportWidth / 2;
		float halfH = camera.viewportHeight / 2;
		// A map narrower than the view centres the camera on it. Otherwise the centre stays at
		// least half a view from each edge. Example: map 2000 and viewport 960 keep x within
		// 480..1520.
		camera.position.x = mapWidth <= 2 * halfW ? mapWidth / 2 : MathUtils.clamp(camera.position.x, halfW, mapWidth - halfW);
		camera.position.y = mapHeight <= 2 * halfH ? mapHeight / 2 : MathUtils.clamp(camera.position.y, halfH, mapHeight - halfH);
		camera.update();
	}
}
