/*
 * Moves each entity that has a Transform and a Velocity by adding velocity times the world's frame
 * delta to its position every frame. For example, velocity (30, -10) with delta 0.5 shifts the
 * entity by (15, -5).
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;

@SuppressWarnings("unchecked")
public class MovementSystem extends EntityProcessingSystem {
    @Mapper
    private ComponentMapper<Transform> TransformCM;
    @Mapper
    private ComponentMapper<Velocity> VelocityCM;

    public MovementSystem() {
        super(Aspect.getAspectForAll(Transform.class, Velocity.class));
    }

    @Override
    protected void process(Entity e) {
        float delta = world.getDelta();

        Transform p = TransformCM.get(e);
        Velocity v = VelocityCM.get(e);

        p.setXY(
                p.getX() + v.getX() * delta,
                p.getY() + v.getY() * delta);
    }

}
