package com.easy.facebook.android.facebook;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the Facebook wrapper's login manager: login() succeeds at once with a stand-in
 * session, reaching no network; displayToast shows a toast.
 */
public class FBLoginManager {

	private final Activity activity;

	/**
	 * returnWindow, appId and permissions are ignored here, whereas the library's login uses the
	 * app id and the permissions it asks for.
	 */
	public FBLoginManager(Activity activity, int returnWindow, String appId, String[] permissions) {
		this.activity = activity;
	}

	public void login() {
		((LoginListener) activity).loginSuccess(new Facebook());
	}

	public void displayToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
