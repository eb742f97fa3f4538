/*
 * Starts hosting when clicked: both house buttons go away, a local server runs on its own thread,
 * and the main server is bound, given its listener and started.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;

class HostClickListener extends ClickListener{

    /**
     * The object of outer class.
     */
    final HostScene scene;

    /**
     * Constructor.
     * 
     * @param outer
     *            the object of outer class
     */
    HostClickListener(HostScene outer) {
        this.scene = outer;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.scene.mainHouseButton.remove();
        this.scene.archerHouseButton.remove();
        
        // A plain thread drives this server's run loop, and HostNetworkListener stops it on the
        // first connection to the main server.
        this.scene.localServer = new Server();
        new Thread(this.scene.localServer).start();
        try {
            this.scene.localServer.bind(0, 52501);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.scene.server = new Server();
        // Registered before binding so Kryo can serialize PositionMessage.
        this.scene.server.getKryo().register(HostScene.PositionMessage.class);
        try
        {
            this.scene.server.bind(52001);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        this.scene.server.addListener(new HostNetworkListener(this));
        this.scene.server.start();
    }
}
