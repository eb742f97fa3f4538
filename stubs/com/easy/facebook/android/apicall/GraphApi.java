package com.easy.facebook.android.apicall;

import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;
import com.easy.facebook.android.facebook.Facebook;

/**
 * Stand-in for the Facebook wrapper's Graph API calls: the account is a stand-in user, a posted
 * status is kept (getLastStatus) instead of sent, and nothing reaches the network. A test's
 * setFail(true) makes every call fail.
 */
public class GraphApi {

	public static final String USER_FIRST_NAME = "Tester";

	private static boolean fail;
	private static String lastStatus;

	public static void setFail(boolean f) {
		fail = f;
	}

	public static String getLastStatus() {
		return lastStatus;
	}

	public GraphApi(Facebook facebook) {
	}

	public User getMyAccountInfo() throws EasyFacebookError {
		check();
		User user = new User();
		user.setFirst_name(USER_FIRST_NAME);
		return user;
	}

	public String setStatus(String message, String urlPicture, String actionsUrl, String actionsName,
			String link, String name) throws EasyFacebookError {
		check();
		lastStatus = message;
		return "post-1";
	}

	private void check() throws EasyFacebookError {
		if (fail) {
			throw new EasyFacebookError("stand-in set to fail");
		}
	}
}
