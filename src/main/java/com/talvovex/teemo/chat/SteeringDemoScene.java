/*
 * Runs an offline steering demo: fifty entities are placed at random, and all of them steer toward
 * the point being dragged. A right click, or a release while the menu key is held, adds an
 * obstacle. An Artemis world with movement, gold and house systems is stepped in update(). The
 * debug render system is registered as passive and drawn in render().
 */
package com.talvovex.teemo.chat;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.GoldSystem;
import com.talvovex.teemo.battle.HouseSystem;
import com.talvovex.teemo.battle.MovementSystem;

import java.util.LinkedList;

public class SteeringDemoScene extends ExtendedScene {

    private final Vector3 touchVector = new Vector3();

    private OrthographicCamera camera = null;

    private World world = null;

    private LevelShared levelShared = null;

    private DebugRenderSystem renderSystem = null;

    /**
     * Holds only the fifty steering entities; obstacles are never added, so drag steering never
     * asks them for a Steering component.
     */
    private LinkedList<Entity> entities = new LinkedList<Entity>();

    public SteeringDemoScene() {
        camera = new OrthographicCamera(960, 640);
        camera.position.set(960 / 2, 640 / 2, 0);

        world = new World();
        levelShared = new LevelShared();

        world.setSystem(new MovementSystem());
        world.setSystem(new GoldSystem(levelShared));
        world.setSystem(new HouseSystem(levelShared));

        renderSystem = world.setSystem(new DebugRenderSystem(camera), true);
        world.initialize();

        for (int i = 0; i < 50; i++) {
            Entity e = world.createEntity();
            // Positions fall anywhere in the 960 by 640 world, and the Steering value runs from
            // 100 up to just under 200.
            e.addComponent(new Transform(Global.rand.nextFloat() * 960, Global.rand
                    .nextFloat() * 640));
            e.addComponent(new Velocity());
            e.addComponent(new Steering(Global.rand.nextFloat() * 100 + 100));
            e.addComponent(new Border(U.PLAYER, 15f));
            e.addToWorld();
            entities.add(e);
        }
    }

    @Override
    public void render() {
        renderSystem.process();
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        camera.unproject(touchVector.set(x, y, 0));
        // Every steering entity gets the same target, the unprojected touch point, with 10 as the
        // last argument.
        for (Entity e : entities) {
            e.getComponent(Steering.class).seekPostion(touchVector.x,
                    touchVector.y, 10);
        }
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        camera.unproject(touchVector.set(x, y, 0));
        // Obstacles get only a Transform and a Border with 30, and no Velocity or Steering.
        if (button == Buttons.RIGHT || Gdx.input.isKeyPressed(Keys.MENU)) {
            Entity e = world.createEntity();
            e.addComponent(new Transform(touchVector.x, touchVector.y));
            e.addComponent(new Border(U.OBSTACLE_BORDER, 30f));
            e.addToWorld();
        }
        return true;
    }

    @Override
    public void update(float dt) {
        camera.update();
        // world.process() skips the passive render system, which render() runs after this step.
        world.setDelta(dt);
        world.process();
    }
}
