package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games' players: the stand-in sign-in service has one local player.
 */
public class Players {

	public Player getCurrentPlayer(GoogleApiClient client) {
		// Name is fixed here, unlike a real signed-in player's.
		return client.isConnected() ? new Player("Player") : null;
	}
}
