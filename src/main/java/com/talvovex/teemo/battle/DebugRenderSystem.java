/*
 * Draws a wireframe overlay for every entity that has both a Transform and a Border. It uses the
 * camera's combined matrix, so the shapes line up with the world. Each border becomes a circle at
 * the entity's position. Any entity that also has Velocity gets a line from its position showing a
 * quarter of its velocity vector. The ShapeRenderer is created once in initialize and reused, and
 * one begin/end pair wraps the whole pass.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.specific.U;

/**
 * Debug drawing with shapes: each border as a circle (obstacles red), each mover's velocity as a
 * line. Passive; the scene calls process() from render().
 */
public class DebugRenderSystem extends EntitySystem {
	@Mapper private ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Border> borderMapper;
	@Mapper private ComponentMapper<Velocity> velocityMapper;
	@Mapper private ComponentMapper<Steering> steeringMapper;

	private OrthographicCamera camera = null;
	private ShapeRenderer shapeRenderer = null;

	public DebugRenderSystem(OrthographicCamera camera) {
		// Only entities with both Transform and Border are drawn; Velocity and Steering are looked
		// up per entity and may be absent.
		super(Aspect.getAspectForAll(Transform.class, Border.class));
		this.camera = camera;
	}

	@Override
	protected void initialize() {
		shapeRenderer = new ShapeRenderer();
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		// The projection is set before begin(), so each frame's shapes follow the current camera
		// view.
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeType.Line);
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			Transform t = transformMapper.get(e);
			Border border = borderMapper.get(e);
			// Obstacle borders are drawn red and every other border kind green.
			shapeRenderer.setColor(border.getKind() == U.OBSTACLE_BORDER ? Color.RED : Color.GREEN);
			shapeRenderer.circle(t.getX(), t.getY(), border.getRadius());
			Velocity velocity = velocityMapper.getSafe(e);
			if (velocity != null) {
				// Yellow marks a mover whose steering reports it has reached its target; every
				// other mover's line is white.
				shapeRenderer.setColor(steeringMapper.has(e) && steeringMapper.get(e).isSeeked()
						? Color.YELLOW : Color.WHITE);
				// The line shows the velocity scaled by 1/4. For example, a velocity of (40, 0)
				// draws a 10-unit line to the right.
				shapeRenderer.line(t.getX(), t.getY(), t.getX() + velocity.getX() / 4,
						t.getY() + velocity.getY() / 4);
			}
		}
		shapeRenderer.end();
	}
}
