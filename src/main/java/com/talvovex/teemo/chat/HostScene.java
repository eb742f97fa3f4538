/*
 * Runs a network test screen where the two house buttons choose whether this device hosts or
 * joins. Touches then send text, and drags send positions. render() draws the received text lines
 * and, on the host, the last position received. An Artemis world with movement, gold and house
 * systems is stepped each update, and its debug render system is drawn apart from that step. The
 * messages list is shared with the network thread and is guarded by locking on the list itself.
 */
package com.talvovex.teemo.chat;

import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.GoldSystem;
import com.talvovex.teemo.battle.HouseSystem;
import com.talvovex.teemo.battle.MovementSystem;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;

import java.util.ArrayList;

public class HostScene extends ExtendedScene {
    
    /**
     * Carries one point in world coordinates: a client sends it while dragging, and the host
     * copies it field by field into positionMessage.
     */
    public static class PositionMessage {

        float posX = 0f;

        float posY = 0f;
    }

    private final Vector3 touchVector = new Vector3();

    private OrthographicCamera camera = null;

    private SpriteBatch batch = null;

    private World world = null;

    private LevelShared levelShared = null;

    private DebugRenderSystem renderSystem = null;

    /**
     * HostNetworkListener adds to this list on the server's thread, and render() reads and clears
     * it; both do so only while holding the list's lock.
     */
    ArrayList<Object> messages = new ArrayList<Object>();

    Server server = null;
    
    /**
     * Bound when hosting starts, then stopped and set back to null when the first peer connects to
     * server.
     */
    Server localServer = null;

    Client client = null;
    
    private Stage stage = null;

    public HostScene() {
        
        camera = new OrthographicCamera(960, 640);
        // Centers the 960 by 640 view at (480, 320), so an unprojected touch lands in world
        // coordinates from 0 to 960 and 0 to 640, with y pointing up.
        camera.position.set(960 / 2, 640 / 2, 0);
        batch = new SpriteBatch();

        world = new World();
        levelShared = new LevelShared();

        world.setSystem(new MovementSystem());
        world.setSystem(new GoldSystem(levelShared));
        world.setSystem(new HouseSystem(levelShared));

        // Registered as passive, so world.process() in update() skips it and render() calls it
        // directly.
        renderSystem = world.setSystem(new DebugRenderSystem(camera), true);
        world.initialize();
        stage = new Stage(960, 640, false);
        addInputProcessorFirst(stage);

        mainHouseButton = new Button(new TextureRegionDrawable(ResourceManager.mainHouse[0][0]));
        mainHouseButton.setPosition(100, 100);
        stage.addActor(mainHouseButton);
        mainHouseButton.addListener(new HostClickListener(this));

        archerHouseButton = new Button(new TextureRegionDrawable(ResourceManager.archerHouse[0][0]));
        archerHouseButton.setPosition(300, 300);
        stage.addActor(archerHouseButton);
        archerHouseButton.addListener(new ClientClickListener(this));
    }

    @Override
    public boolean back() {
        // Closes the host's servers when hosting, or else the client when joined, and returns
        // false in every case.
        if (server != null) {
            server.close();
            server.stop();
            if (localServer != null) {
                localServer.close();
                localServer.stop();
            }
        } else if (client != null) {
            client.close();
            client.stop();
        }
        return false;
    }

    @Override
    public void render() {
        renderSystem.process();
        stage.draw();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        synchronized (this.messages) {
            for (int i = 0; i < this.messages.size(); i++) {
                Helper.drawTextR(batch, ResourceManager.font20NoStroke,
                        this.messages.get(i)
                        .toString(), Helper.SimpleAlign.LEFT, Color.WHITE,
                        0, 30 + i * 30, 0.5f, 0.5f);
            }
            if (this.messages.size() > 20) {
                this.messages.clear();
            }
        }
        // Only the host draws the bullet, at the last position received.
        if (server != null) {
            Helper.drawR(batch, ResourceManager.bullet[0],
                    this.positionMessage.posX, this.positionMessage.posY);    
        }
        batch.end();
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        camera.unproject(touchVector.set(x, y, 0));
        // Positions are sent only by a connected client, reusing the single positionMessage
        // object.
        if ((this.client != null) && (this.client.isConnected())) {
            this.positionMessage.posX = touchVector.x;
            this.positionMessage.posY = touchVector.y;
            this.client.sendTCP(this.positionMessage);
        }
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        camera.unproject(touchVector.set(x, y, 0));
        // Releasing a touch sends a text message: the host sends it to all its clients, and a
        // client sends it to its host.
        if (this.server != null) {
            this.server.sendToAllTCP("server clicked send to all clients");
        } else if (this.client != null) {
            this.client.sendTCP("clicked on client");
        }
        return true;
    }

    @Override
    public void update(float dt) {
        camera.update();
        stage.act(dt);
        world.setDelta(dt);
        world.process();
    }

    PositionMessage positionMessage = new PositionMessage();

    Button mainHouseButton;

    Button archerHouseButton;
}
