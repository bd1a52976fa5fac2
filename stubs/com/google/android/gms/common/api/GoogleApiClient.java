package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Google Play services' client of the stand-in sign-in service: whether the player
 * is signed in on this device is kept in the app's preferences, so a later start finds it.
 */
public class GoogleApiClient {

	private final Context context;

	public GoogleApiClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	SharedPreferences store() {
		return context.getSharedPreferences("play_games", Context.MODE_PRIVATE);
	}

	public boolean isConnected() {
		return store().getBoolean("signed_in", false);
	}

	/**
	 * Connects at once, unlike the real asynchronous client.
	 */
	public void connect() {
		store().edit().putBoolean("signed_in", true).commit();
	}

	public void disconnect() {
		store().edit().putBoolean("signed_in", false).commit();
	}
}
