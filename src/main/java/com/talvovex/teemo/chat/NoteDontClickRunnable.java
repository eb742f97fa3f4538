/*
 * Click action for NoteDialogScene: it sets a Config flag, saves Config and closes the owning
 * dialog through its back method.
 */
package com.talvovex.teemo.chat;

import com.talvovex.teemo.common.Config;

class NoteDontClickRunnable implements Runnable {

	final NoteDialogScene owner;

	NoteDontClickRunnable(NoteDialogScene dialog) {
		owner = dialog;
	}

	@Override
	public void run() {
		// Remembers the choice, so the lobby stops showing the note, then closes it like OK.
		Config.setShowNoteFindMatch(true);
		Config.save();
		owner.back();
	}
}
