package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

/**
 * Stand-in for Google Play Games' leaderboard service: it keeps the player's best submitted score
 * per leaderboard in the app's preferences and gives it back to a signed-in player.
 */
public class Leaderboards {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	public static class LoadPlayerScoreResult {
		private final Status status;
		private final LeaderboardScore score;

		LoadPlayerScoreResult(Status status, LeaderboardScore score) {
			this.status = status;
			this.score = score;
		}

		public Status getStatus() {
			return status;
		}

		public LeaderboardScore getScore() {
			return score;
		}
	}

	private static SharedPreferences scores(GoogleApiClient client) {
		return client.getContext().getSharedPreferences("play_games_scores", 0);
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	/**
	 * The span and collection arguments are ignored here, unlike Play Games, which returns the
	 * score for the requested time span and collection; this stub keeps only one best score per
	 * leaderboard.
	 */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection) {
		if (!client.isConnected())
			return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(
					new Status(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED), null));
		SharedPreferences scores = scores(client);
		LeaderboardScore score = scores.contains(leaderboardId)
				? new LeaderboardScore(scores.getLong(leaderboardId, 0)) : null;
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(
				new Status(GamesStatusCodes.STATUS_OK), score));
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		SharedPreferences scores = scores(client);
		if (client.isConnected() && score > scores.getLong(leaderboardId, Long.MIN_VALUE))
			scores.edit().putLong(leaderboardId, score).commit();
	}
}
