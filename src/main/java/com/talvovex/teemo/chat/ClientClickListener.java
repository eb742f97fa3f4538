/*
 * Handles a click on the client button of HostScene. It writes a new kryonet Client into the scene
 * and queues incoming messages in scene.messages. It then searches the LAN for a host and connects
 * over TCP.
 */
package com.talvovex.teemo.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Client half of the network test: finds the host of HostClickListener on the LAN and connects.
 */
class ClientClickListener extends ClickListener {

	final HostScene scene;

	ClientClickListener(HostScene outer) {
		this.scene = outer;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Both buttons are removed so the client cannot be started twice.
		this.scene.mainHouseButton.remove();
		this.scene.archerHouseButton.remove();

		this.scene.client = new Client();
		// Same registration order as the host, so both sides decode PositionMessage alike.
		this.scene.client.getKryo().register(HostScene.PositionMessage.class);
		this.scene.client.addListener(new Listener() {
			@Override
			public void received(Connection connection, Object object) {
				// Only String and Integer payloads are queued. The lock guards scene.messages
				// because received runs on the client's network thread, and the list is shared
				// with the scene.
				if (object instanceof String || object instanceof Integer) {
					synchronized (scene.messages) {
						scene.messages.add(object);
					}
				}
			}
		});
		this.scene.client.start();
		// The host's local server answers discovery on UDP 52501; the test itself runs on TCP
		// 52001. With no host found, the scene stays unconnected.
		InetAddress host = this.scene.client.discoverHost(52501, 5000);
		if (host == null) {
			return;
		}
		try {
			// connect also gives up after 5000 ms; a failed connection is only printed.
			this.scene.client.connect(5000, host, 52001);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
