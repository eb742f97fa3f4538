/*
 * OK button handler that closes the note dialog by calling its back method.
 */
package com.talvovex.teemo.chat;

class NoteOkClickRunnable implements Runnable {
	final NoteDialogScene owner;

	NoteOkClickRunnable(NoteDialogScene dialog) {
		owner = dialog;
	}

	@Override
	public void run() {
		owner.back();

	}

}
