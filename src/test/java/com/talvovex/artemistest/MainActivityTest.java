/*
 * Robolectric tests of the Android activity. Each test builds a fresh MainActivity and reloads
 * Config. It then runs a chat-package runnable by reflection, because those constructors are not
 * public, and drains whatever was posted: the Director's queue, the main looper or the
 * AndroidApplication runnables. Results are read from Config, toasts and started intents. Static
 * switches on IabHelper and GraphApi decide whether a purchase is paid, whether an item is already
 * owned and whether posting fails; @After resets them because, being static, they would otherwise
 * carry into the next test.
 */
package com.talvovex.artemistest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.android.vending.billing.iap.IabHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.easy.facebook.android.apicall.GraphApi;
import com.talvovex.teemo.chat.CashShopScene;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The Android start under Robolectric. The real AndroidApplication starts; only its EGL check is
 * answered (GL20 present), and the GL thread never gets a surface, so the game itself does not run:
 * the tests call its runnables and drain what they post to the update thread.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = MainActivityTest.EglCheck.class,
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	/**
	 * The class is named by string because it lives in the libGDX Android backend, not the SDK;
	 * Robolectric applies this shadow only because the config lists that backend package as
	 * instrumented.
	 */
	@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
	public static class EglCheck {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	/** The cash shop without its textures; records that the purchase result closed it. */
	static class Shop extends CashShopScene {
		/**
		 * Stays false when a purchase fails, which is how the unpaid loop tells failure from
		 * success.
		 */
		boolean closed;

		/**
		 * This override and the next are empty, so constructing the scene does no texture or
		 * layout work.
		 */
		@Override
		protected void createTextures() {
		}

		@Override
		protected void buildShopLayout() {
		}

		/**
		 * Only sets the flag and reports the back as handled, instead of running the scene's own
		 * back().
		 */
		@Override
		public boolean back() {
			closed = true;
			return true;
		}
	}

	MainActivity activity;

	@Before
	public void start() {
		// Set before the activity is built, so the libGDX start inside it skips loading native
		// libraries.
		GdxNativesLoader.disableNativesLoading = true;
		// setup() drives the activity through create, start and resume, so Gdx.app and
		// Global.platformSpecific are in place when each test begins.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs after the activity exists, since Config saves and reloads through Gdx.files; the
		// purchase test checks the local "config" file it writes.
		Config.init();
	}

	@After
	public void resetStandIns() {
		// All three are static switches, so each one is reset after every test.
		IabHelper.setPaid(false);
		IabHelper.setOwned(null);
		GraphApi.setFail(false);
	}

	/** Runs the named first-commit runnable of the chat package. */
	static void run(String name, Class<?> argType, Object arg) throws Exception {
		// getDeclaredConstructor needs the exact parameter type, and setAccessible opens the
		// non-public constructor; arg may be null when the runnable never uses its scene.
		Constructor<?> c = Class.forName("com.talvovex.teemo.chat." + name).getDeclaredConstructor(argType);
		c.setAccessible(true);
		((Runnable) c.newInstance(arg)).run();
	}

	/** What Director.update does first, which the tests can't call without GL. */
	@SuppressWarnings("unchecked")
	static void runUpdateThread() throws Exception {
		// The queue is a static field, so it is read from null. Removing from the front runs
		// runnables in the order they were posted, and any runnable posted while draining is run
		// in the same loop.
		Field f = Director.class.getDeclaredField("queue");
		f.setAccessible(true);
		ArrayList<Runnable> queue = (ArrayList<Runnable>) f.get(null);
		while (!queue.isEmpty()) {
			queue.remove(0).run();
		}
	}

	/**
	 * Runs BuyPack<pack>Action against a new textureless shop, then drains the update queue where
	 * the purchase result lands, so closed and Config are final on return; pack runs from 1 to 4.
	 */
	Shop buy(int pack) throws Exception {
		Shop shop = new Shop();
		run("BuyPack" + pack + "Action", CashShopScene.class, shop);
		runUpdateThread();
		return shop;
	}

	@Test
	public void startsAndInstallsItsPlatform() {
		assertSame(activity, Gdx.app);
		assertTrue(Global.platformSpecific instanceof MainActivity.AndroidPlatform);
	}

	@Test
	public void unpaidPacksGrantNothingPaidOnesGrantTheirGems() throws Exception {
		// Gems per pack 1 to 4, so after all four paid purchases the total is 10 + 22 + 57 + 120 =
		// 209.
		int[] gems = { 10, 22, 57, 120 };
		int total = 0;
		// Unpaid: every pack fails with a toast, grants nothing (total stays 0) and leaves ads on.
		for (int pack = 1; pack <= 4; pack++) {
			assertFalse(buy(pack).closed);
			assertEquals(S.IAP_PURCHASE_FAILT, ShadowToast.getTextOfLatestToast());
			assertEquals(total, Config.getGem());
			assertTrue(Config.isAdsEnable());
		}
		// From here every purchase closes the shop; the running total goes 10, 32, 89, 209.
		IabHelper.setPaid(true);
		for (int pack = 1; pack <= 4; pack++) {
			assertTrue(buy(pack).closed);
			total += gems[pack - 1];
			assertEquals(total, Config.getGem());
			Config.init(); // the save made at the purchase, read back
			assertEquals(total, Config.getGem());
		}
		// Ads were on after every failed purchase and are off after the paid ones.
		assertFalse(Config.isAdsEnable());
		assertTrue(Gdx.files.local("config").exists());
	}

	@Test
	public void ownedItemIsConsumedWithoutANewPurchase() throws Exception {
		// The first, unpaid try leaves the product id on the activity; marking that id as owned
		// makes the second try consume it.
		buy(2);
		IabHelper.setOwned(activity.purchaseProductId);
		assertTrue(buy(2).closed);
		// Exactly pack 2's 22 gems, granted once, and the only toast is the first try's failure,
		// so the consume shows none.
		assertEquals(22, Config.getGem());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	void share() throws Exception {
		// The share runnable gets a null menu; idling the main looper finishes the post, and
		// draining the update queue applies any reward.
		run("FacebookShareRunnable", Class.forName("com.talvovex.teemo.chat.MainMenuScreen"), null);
		shadowOf(Looper.getMainLooper()).idle();
		runUpdateThread();
	}

	@Test
	public void facebookSharePostsStarsThanksAndRewardsThreeTimes() throws Exception {
		// AsyncTasks run inline on the calling thread, so each post completes within share().
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		// 3 stars on level 0 plus 2 on level 24 make the 5 stars expected in the published
		// message.
		Config.addLevelScore(0, 3);
		Config.addLevelScore(24, 2);
		// Four shares, yet the gems total 9 afterwards, as only three of them are rewarded.
		for (int i = 0; i < 4; i++) {
			share();
		}
		assertEquals(String.format(S.FACEBOOK_MESSAGE_TO_PUBLISH_FORMAT, 5), GraphApi.getLastStatus());
		assertTrue(ShadowToast.showedToast("Thank " + GraphApi.USER_FIRST_NAME + " for sharing this game."));
		assertEquals(9, Config.getGem());

		// From now on posting fails: an error toast appears and the gem count stays at 9.
		GraphApi.setFail(true);
		share();
		assertEquals("Failed to publish facebook, please try again later", ShadowToast.getTextOfLatestToast());
		assertEquals(9, Config.getGem());
	}

	@Test
	public void backgroundMessageShowsAToastFromAnyThread() throws Exception {
		// The call comes from a non-main thread; the toast shows only after the main looper is
		// idled, so the message is posted to the main thread.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Global.platformSpecific.showBackgroundMessage("hello");
			}
		});
		t.start();
		t.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateMoreGamesAndScreenshotShareStartTheirIntents() throws Exception {
		Class<?> menu = Class.forName("com.talvovex.teemo.chat.MainMenuScreen");
		run("RateClickRunnable", menu, null);
		// Rating opens a view intent on the market URI built from the activity's package name.
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
		run("MoreGamesClickRunnable", menu, null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		// shareImage starts a chooser: the SEND intent travels inside it as EXTRA_INTENT, and it
		// carries the file as a file Uri in EXTRA_STREAM.
		Global.platformSpecific.shareImage(Gdx.files.local("pic1.png"));
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(Gdx.files.local("pic1.png").file()), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void nameDialogStoresTheName() throws Exception {
		// The runnable posts the dialog to the main thread, so the looper is idled before the
		// dialog is fetched; its view is the EditText the name is typed into.
		run("NameClickRunnable", Class.forName("com.talvovex.teemo.chat.MainMenuScreen"), null);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Ann");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The answer comes on the render thread, which has no surface here: run what was posted.
		Field f = AndroidApplication.class.getDeclaredField("runnables");
		f.setAccessible(true);
		// The runnables are run without being removed from the array.
		for (Runnable r : (Array<Runnable>) f.get(activity)) {
			r.run();
		}
		assertEquals("Ann", Config.getPlayerName());
	}
}
