package com.easy.facebook.android.error;

/**
 * Stand-in for the Facebook wrapper's checked error.
 */
public class EasyFacebookError extends Exception {

	public EasyFacebookError(String message) {
		super(message);
	}
}
