package com.easy.facebook.android.facebook;

/**
 * Stand-in for the Facebook wrapper's login callbacks, which the login activity implements.
 */
public interface LoginListener {
	void loginSuccess(Facebook facebook);

	void logoutSuccess();

	void loginFail();
}
