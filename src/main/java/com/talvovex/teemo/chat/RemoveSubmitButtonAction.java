/*
 * Removes the endless result submit button, reached via result, then action, then scene.
 */
package com.talvovex.teemo.chat;

class RemoveSubmitButtonAction implements Runnable {
	final PlayerNameInputResult result;

	RemoveSubmitButtonAction(PlayerNameInputResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		result.action.scene.submitButton.remove();
	}
}
