/*
 * Draws every entity that has a Hud component each world tick, sharing one SpriteBatch across
 * them: begin sets the camera's combined projection and opens the batch, each Hud draws itself
 * with the camera and batch, and end closes the batch. The batch is created in initialize, so
 * begin must not run before it.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.components.Hud;

public class HudRenderSystem extends EntitySystem {
	
	private OrthographicCamera camera = null;
	private SpriteBatch spriteBatch = null;

	@Mapper private ComponentMapper<Hud> hudMapper;

	public HudRenderSystem(OrthographicCamera camera) {
		super(Aspect.getAspectForAll(Hud.class));
		this.camera = camera;
	}

	@Override
	protected void begin() {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
	}

	@Override
	protected boolean checkProcessing() {
		// Returning true runs this system on every world tick.
		return true;
	}

	@Override
	protected void end() {
		spriteBatch.end();
	}

	@Override
	protected void initialize() {
		this.spriteBatch = new SpriteBatch();
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		
		for (int i = 0; i < entities.size(); ++i) {
			Entity e = entities.get(i);
			Hud hud = hudMapper.get(e);
			hud.draw(camera, spriteBatch);
		}
	}

}
