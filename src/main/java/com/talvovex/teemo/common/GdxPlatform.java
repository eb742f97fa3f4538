/*
 * Plugs the libGDX text-input dialog and the blocking HighscoreClient into PlatformSpecific under
 * the platform type Android_Desktop.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;

/**
 * What the desktop and Android builds do the same way, through libGDX.
 */
public class GdxPlatform extends PlatformSpecific {

	public GdxPlatform() {
		super(PlatformType.Android_Desktop);
	}

	/**
	 * Both libGDX backends deliver the answer on the render thread; a cancel delivers nothing.
	 */
	@Override
	public void showInputDialog(String title, String defaultContent,
			final InputDialogResultGetter dialogResult) {
		Gdx.input.getTextInput(new TextInputListener() {
			@Override
			public void input(String text) {
				// Only a confirmed dialog reaches the caller, with the text unchanged.
				dialogResult.get(text);
			}

			@Override
			public void canceled() {
			}
		}, title, defaultContent);
	}

	@Override
	public boolean httpPostScore(String gameId, String userId, int score,
			String LongDescription) {
		// Blocks the calling thread until the server answers or a timeout in HighscoreClient ends
		// the call.
		return HighscoreClient.postScore(gameId, userId, score, LongDescription);
	}

	@Override
	public void httpGetHighscores(String gameId, java.util.ArrayList<String> userIds,
			java.util.ArrayList<Integer> scores) {
		// Appends to the caller's lists, which stay as they were if the request fails.
		HighscoreClient.getHighscores(gameId, userIds, scores);
	}
}
