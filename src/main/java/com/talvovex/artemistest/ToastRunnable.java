/*
 * Shows one short toast with a fixed message through the activity's application context.
 * Toast.makeText needs a thread with a Looper, so run() belongs on the UI thread.
 */
package com.talvovex.artemistest;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	private final String message;

	final MainActivity activity;

	ToastRunnable(MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
