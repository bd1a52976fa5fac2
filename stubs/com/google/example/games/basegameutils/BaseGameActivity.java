package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sample's base activity over the stand-in sign-in service: on each
 * start it tries a quiet sign-in, which succeeds only for a player who signed in before and did
 * not sign out, and answers on the main looper as the real connection does.
 */
public abstract class BaseGameActivity extends FragmentActivity {

	private GoogleApiClient mClient;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mClient = new GoogleApiClient(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (isFinishing())
					return;
				if (mClient.isConnected())
					onSignInSucceeded();
				else
					onSignInFailed();
			}
		});
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	/**
	 * Succeeds at once with no sign-in screen, unlike the real helper.
	 */
	public void beginUserInitiatedSignIn() {
		mClient.connect();
		onSignInSucceeded();
	}

	public void signOut() {
		mClient.disconnect();
	}
}
