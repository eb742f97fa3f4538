/*
 * Posts activity.pendingMessage to Facebook as a status, off the UI thread through AsyncTask, with
 * a fixed image, links and caption. It then reports the outcome on the UI thread in onPostExecute.
 * A non-null first name from the background step counts as success: the activity's pendingCallback
 * is queued through Director and the user is thanked by name. A null name shows a failure toast.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;

class ShareToFacebookTask extends AsyncTask<Void, Void, String> {

	final MainActivity activity;
	
	ShareToFacebookTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return publishAndGetFirstName(params);
	}
	
	@Override
	protected void onPostExecute(String firstName) {
		showResult(firstName);
	}

	/**
	 * The account is read before posting, so a failed lookup skips the post; the first name
	 * stays null unless both calls succeed.
	 */
	protected String publishAndGetFirstName(Void... params) {
		String firstName = null;
		GraphApi graphApi = new GraphApi(activity.facebook);
		try {
			User account = graphApi.getMyAccountInfo();
			graphApi.setStatus(activity.pendingMessage, "http://games.example/wp-content/uploads/2013/05/200.png", 
					"https://play.google.com/store/apps/details?id=com.talvovex.ageofdarkness", "Get it now!",
					"https://play.google.com/store/apps/details?id=com.talvovex.ageofdarkness", "Age of Darkness");
			firstName = account.getFirst_name();
		} catch (EasyFacebookError e) {
			// In debug builds the error is logged, and otherwise it is dropped. The null first
			// name is the only failure signal that reaches showResult.
			if (Global.DEBUG) {
				Gdx.app.log("Facebook", e.toString());
			}
		}
		return firstName;
	}
	
	protected void showResult(String firstName) {
		if (firstName != null) {
			// The callback is handed to Director.postRunOnUpdateThread rather than run directly on
			// the UI thread. It is queued only after a successful post.
			if (activity.pendingCallback != null) {
				Director.postRunOnUpdateThread(activity.pendingCallback);
			}
			activity.facebookLogin
				.displayToast(String.format(
					"Thank %s for sharing this game.",
					firstName));
		} else {
			activity.facebookLogin
				.displayToast("Failed to publish facebook, please try again later");
		}
	}

}
