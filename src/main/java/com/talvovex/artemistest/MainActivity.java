/*
 * Android entry activity: it installs an AndroidPlatform as Global.platformSpecific, starts
 * billing setup and the Facebook login manager, then hands control to the libgdx GameApp. Game
 * code calls the platform's methods from its own thread. Those methods store the request (a
 * product id and callback, or a message and completion) in the activity's fields and hop to the UI
 * thread. Billing results come back through onActivityResult into IabHelper and then to listener
 * classes, which call consumePurchase or showMessage. A Facebook post waits on the LoginListener
 * callbacks, which start ShareToFacebookTask with the stored message.
 */
package com.talvovex.artemistest;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.Purchase;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.easy.facebook.android.facebook.FBLoginManager;
import com.easy.facebook.android.facebook.Facebook;
import com.easy.facebook.android.facebook.LoginListener;
import com.talvovex.teemo.common.GameApp;
import com.talvovex.teemo.common.GdxPlatform;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

/**
 * The Android start: installs the Android platform, sets up billing and the Facebook login, then
 * runs the game.
 */
public class MainActivity extends AndroidApplication implements LoginListener {

	// The billing key and the Facebook app id are not part of the sources.
	private static final String BILLING_KEY = "";
	private static final String FACEBOOK_APP_ID = "";
	private static final String MORE_GAMES_URL = "market://search?q=com.talvovex";

	IabHelper billingHelper;
	/**
	 * Read by purchase(); it defaults to false, so purchases are refused until it is set to true.
	 */
	boolean billingSupported;
	/**
	 * These hold the request of the latest purchase() for the billing listeners to finish. A
	 * second purchase before the first completes overwrites them.
	 */
	String purchaseProductId;
	PlatformSpecific.InputResultPurchase purchaseCallback;
	Facebook facebook;
	FBLoginManager facebookLogin;
	/**
	 * Message and completion of the latest facebookPublish(), kept across the login round trip for
	 * ShareToFacebookTask.
	 */
	String pendingMessage;
	Runnable pendingCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed first: the game may show messages while it starts.
		Global.platformSpecific = new AndroidPlatform();
		billingHelper = new IabHelper(this, BILLING_KEY);
		// Setup runs asynchronously, and SetupFinishedListener receives its outcome.
		billingHelper.startSetup(new SetupFinishedListener(this));
		facebookLogin = new FBLoginManager(this, 0, FACEBOOK_APP_ID, new String[] { "publish_stream" });
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		// initialize() starts the libgdx loop, so the platform, billing and login objects exist
		// before any game code runs.
		initialize(new GameApp(), cfg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// IabHelper sees every activity result first; only results it does not claim go to the
		// default handling.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		billingHelper.dispose();
		super.onDestroy();
	}

	/**
	 * Shows a toast; callable from any thread.
	 */
	void showMessage(String message) {
		// Toasts need the UI thread, so callers on the game thread are forwarded through
		// runOnUiThread.
		runOnUiThread(new ToastRunnable(this, message));
	}

	void consumePurchase(Purchase purchase) {
		// Consumption is asynchronous; ConsumeFinishedListener handles its result.
		billingHelper.consumeAsync(purchase, new ConsumeFinishedListener(this));
	}

	@Override
	public void loginSuccess(Facebook facebook) {
		this.facebook = facebook;
		// The session now exists, so the post stored by facebookPublish runs now.
		new ShareToFacebookTask(this).execute();
	}

	@Override
	public void loginFail() {
		// A failed login reports through the task's result path with null, without executing the
		// task.
		new ShareToFacebookTask(this).showResult(null);
	}

	@Override
	public void logoutSuccess() {
	}

	private void view(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	class AndroidPlatform extends GdxPlatform {

		/**
		 * The result is granted on the billing listener's thread, so the save that follows the
		 * consume holds it; the shop closes through Director's queue.
		 */
		@Override
		public void purchase(String itemName, InputResultPurchase result) {
			if (!billingSupported) {
				showMessage(S.IAP_PURCHASE_NOT_SUPPORTED);
				return;
			}
			purchaseProductId = itemName;
			purchaseCallback = result;
			// PurchaseRunnable launches the purchase flow on the UI thread, with the item name and
			// this activity.
			runOnUiThread(new PurchaseRunnable(MainActivity.this, itemName));
		}

		/**
		 * Logs in first if needed; the post itself starts once the session exists.
		 */
		@Override
		public void facebookPublish(String text, Runnable onComplete) {
			pendingMessage = text;
			pendingCallback = onComplete;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// facebook is set only by loginSuccess. The first publish therefore logs in,
					// and the post then runs from that callback.
					if (facebook == null) {
						facebookLogin.login();
					} else {
						new ShareToFacebookTask(MainActivity.this).execute();
					}
				}
			});
		}

		@Override
		public void showBackgroundMessage(String content) {
			showMessage(content);
		}

		@Override
		public String getDeviceModel() {
			return Build.MODEL;
		}

		/**
		 * The Wi-Fi address, whose int holds the first octet in its lowest byte.
		 */
		@Override
		public String getDeviceIPAddress() {
			int ip = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE))
					.getConnectionInfo().getIpAddress();
			return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >>> 24);
		}

		@Override
		public void gotoVoteGame() {
			view("market://details?id=" + getPackageName());
		}

		@Override
		public void gotoMoreGames() {
			view(MORE_GAMES_URL);
		}

		@Override
		public void shareImage(FileHandle image) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/png");
			// The file URI is handed to whichever app the user picks in the chooser.
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.file()));
			startActivity(Intent.createChooser(send, null));
		}
	}
}
