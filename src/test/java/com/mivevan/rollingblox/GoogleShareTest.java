/*
 * Drives the Google sign-in screen that the game starts for its leaderboard and score calls. Each
 * test opens GoogleShare from the game's started intent and clicks sign-in or sign-out. It then
 * reads the greeting, the two bars, the toasts and the leaderboard intent that the activity
 * starts.
 */
package com.mivevan.rollingblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GoogleShareTest extends GameTest {

	static String toast() {
		// Reads the text view of the toast's custom layout.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tostText)).getText().toString();
	}

	static String greeting(GoogleShare share) {
		return ((TextView) share.findViewById(R.id.hello)).getText().toString();
	}

	@Test
	public void leaderboardIsShownAfterSignIn() {
		rollingblox game = launch();
		rollingblox.showScoreOnGoogle("");
		GoogleShare share = open(game, GoogleShare.class);
		assertTrue(share.getIntent().getBooleanExtra("GOOGLE_GET_LEADERBOARD", false));
		assertEquals(View.VISIBLE, share.findViewById(R.id.sign_in_bar).getVisibility());
		// Before sign-in, the greeting is the anonimous constant and the sign-in bar shows.
		assertEquals(GoogleShare.anonimous, greeting(share));

		share.findViewById(R.id.sign_in_button).performClick();
		assertEquals("Hello, Player", greeting(share));
		assertEquals(View.GONE, share.findViewById(R.id.sign_in_bar).getVisibility());
		// After sign-in, the leaderboard extra makes the activity start the games leaderboard
		// screen for result, with the easy board id.
		Intent board = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals("leaderboard_easy_id", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
	}

	@Test
	public void onlyAHigherNonZeroScoreIsSubmitted() {
		rollingblox game = launch();
		rollingblox.SubmitscoreOnGoogle("150");
		GoogleShare share = open(game, GoogleShare.class);
		share.findViewById(R.id.sign_in_button).performClick();
		idle();
		// For the scores 150, 150, 200 and 0, an equal score is refused, a higher one is sent and
		// zero is refused.
		assertEquals("Your score = 150 is successfully submited.", toast());
		assertTrue(share.isFinishing());

		rollingblox.SubmitscoreOnGoogle("150");
		// The second open already shows the sign-out bar, so the sign-in carries over to later
		// screens.
		assertEquals(View.VISIBLE, open(game, GoogleShare.class).findViewById(R.id.sign_out_bar).getVisibility());
		assertEquals("You have already submitted a higher score.", toast());

		rollingblox.SubmitscoreOnGoogle("200");
		open(game, GoogleShare.class);
		assertEquals("Your score = 200 is successfully submited.", toast());

		rollingblox.SubmitscoreOnGoogle("0");
		open(game, GoogleShare.class);
		assertEquals("You can't submit Zero score.", toast());
	}

	@Test
	public void signOutShowsTheSignInBarAgain() {
		rollingblox game = launch();
		rollingblox.showScoreOnGoogle("");
		GoogleShare share = open(game, GoogleShare.class);
		share.findViewById(R.id.sign_in_button).performClick();
		share.findViewById(R.id.sign_out_button).performClick();
		assertEquals(View.VISIBLE, share.findViewById(R.id.sign_in_bar).getVisibility());
		// Sign-out resets this screen and also what a later open shows.
		assertEquals(GoogleShare.anonimous, greeting(share));

		rollingblox.showScoreOnGoogle("");
		assertEquals(GoogleShare.anonimous, greeting(open(game, GoogleShare.class)));
	}
}
