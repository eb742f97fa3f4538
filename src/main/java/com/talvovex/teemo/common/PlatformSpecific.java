/*
 * Platform hooks with empty or fixed default behavior, meant to be overridden per platform; the
 * only real logic here is the varargs analyticsLog. PlatformType pairs each platform group with
 * the sound file extension it loads. The two nested interfaces are callbacks for purchase results
 * and text input.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.HashMap;

public class PlatformSpecific {

	public final PlatformType platformType;

	/**
	 * Android and desktop share the ogg extension; iOS uses caf.
	 */
	public static enum PlatformType {
		Android_Desktop("ogg"), iOS("caf");
		private String soundFileExtension;

		PlatformType(String soundFileExtension) {
			this.soundFileExtension = soundFileExtension;
		}

		public String getSoundFileExtension() {
			return soundFileExtension;
		}
	}

	public PlatformSpecific(PlatformType platformType) {
		this.platformType = platformType;
	}

	public void init() {
	}

	public void gotoMoreGames() {
	}

	public void gotoVoteGame() {
	}

	/**
	 * Show floating ads
	 */
	public void showFloatingAds() {
	}

	public void hideFloatingAds() {
	}

	/**
	 * Show popup ads
	 */
	public void showPopupAds(int kind) {
	}

	public void onExit() {
	}

	public void purchase(String itemName, InputResultPurchase result) {
	}

	public void saveNumSamplesIndex(int samplesIndex) {
	}

	public void shareImage(FileHandle image) {
	}

	public void facebookPublish(String text, Runnable onComplete) {
	}

	public void facebookPublish(String text, FileHandle image,
			Runnable onComplete) {
	}

	/**
	 * The default implementation returns the fixed string "(none)". getDeviceIPAddress likewise
	 * returns the fixed string "ERROR".
	 */
	public String getDeviceModel() {
		return "(none)";
	}

	public String getDeviceIPAddress() {
		return "ERROR";
	}

	/**
	 * Turns alternating keys and values into a map and forwards it to the map overload. For
	 * example, ("level", 3, "won", true) becomes {level=3, won=true}. An odd number of params
	 * throws Error. A null element fails on toString(), and a repeated key keeps its last value.
	 */
	public void analyticsLog(String event, Object... params) {
		if (params.length % 2 != 0) {
			throw new Error("Wrong size for key-value pairs");
		}
		HashMap<String, String> props = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			props.put(params[i].toString(), params[i + 1].toString());
		}
		analyticsLog(event, props);
	}

	public void analyticsLog(String event, HashMap<String, String> params) {
	}

	public void showBackgroundMessage(final String content) {
	}

	public void showInputDialog(String title, String defaultContent,
			InputDialogResultGetter dialogResult) {
	}

	/**
	 * By default, httpUseGift returns -1 and httpPostScore returns false.
	 */
	public int httpUseGift(String giftCode) {
		return -1;
	}

	public boolean httpPostScore(String gameId, String userId, int score,
			String LongDescription) {
		return false;
	}

	public void httpGetHighscores(String gameId, ArrayList<String> userIds,
			ArrayList<Integer> scores) {
	}

	/**
	 * Defaults to reporting in-app purchases as available.
	 */
	protected boolean iapIsAvailable() {
		return true;
	}

	public static interface InputResultPurchase {
		public void purchase(int status);
	}

	public static interface InputDialogResultGetter {
		public void get(String content);
	}
}
