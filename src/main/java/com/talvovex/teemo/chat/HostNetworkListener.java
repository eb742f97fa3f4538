package com.talvovex.teemo.chat;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class HostNetworkListener extends Listener{

    /**
     * The object of outer class.
     */
    final HostClickListener clickListener;

    /**
     * Constructor.
     * @param outer
     *            the object of outer class
     */
    HostNetworkListener(HostClickListener outer) {
        this.clickListener = outer;
    }

    @Override
    public void connected(Connection connection) {
        Gdx.app.log("Networking", "connected id: " + connection.getID());
        // Only the first connection finds localServer set. It is stopped and cleared, and later
        // connections skip this.
        if (this.clickListener.scene.localServer != null) {
            this.clickListener.scene.localServer.stop();
            this.clickListener.scene.localServer = null;
        }
    }

    @Override
    public void received(Connection connection, Object object) {
        // Called on the server's thread. Strings and integers are queued for render() to draw,
        // under the list's lock that render() holds while it reads the list.
        if (object instanceof String || object instanceof Integer) {
            Gdx.app.log("Networking", object.toString());
            synchronized (this.clickListener.scene.messages) {
                this.clickListener.scene.messages.add(object);
            }
        } else if (object instanceof HostScene.PositionMessage){
            HostScene.PositionMessage pm = (HostScene.PositionMessage)object;
            // Copied field by field into the scene's existing PositionMessage, which render()
            // reads and touchDragged reuses.
            this.clickListener.scene.positionMessage.posX = pm.posX;
            this.clickListener.scene.positionMessage.posY = pm.posY;
        }
    }
}
