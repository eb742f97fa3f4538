/*
 * Carries one received chat line to the scene of a ChatConnectionListener. The scene is read from
 * the listener when the action runs, not when it is created.
 */
package com.talvovex.teemo.chat;

class ReceiveChatAction implements Runnable {

	final ChatConnectionListener listener;
	final String message;

	ReceiveChatAction(ChatConnectionListener listener_, String message_) {
		listener = listener_;
		message = message_;
	}

	@Override
	public void run() {
		// Only the label: the map scene's listener already keeps the line in the shared history.
		listener.scene.appendLabel(message);
	}
}
