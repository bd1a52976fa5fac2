/*
 * Signs the player into Google Play Games, then either opens the leaderboard screen or submits a
 * score passed in the launching intent. onCreate reads the GOOGLE_GET_LEADERBOARD extra, and
 * BaseGameActivity later calls onSignInSucceeded or onSignInFailed. On success in submit mode, a
 * blocking progress dialog is shown and updateLeaderboards loads the player's stored score. Its
 * asynchronous callback submits, shows a toast, dismisses the dialog and finishes. mGreeting and
 * mShowSignIn hold the shared UI state that updateUi renders, and the success flag makes onResume
 * close the activity when the user returns to it.
 */
package com.mivevan.rollingblox;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;
import com.google.example.games.basegameutils.BaseGameActivity;

public class GoogleShare extends BaseGameActivity implements View.OnClickListener
{
	/**
	 * Set when sign-in succeeds; onResume checks it, so coming back here, for example from the
	 * leaderboard screen, closes this activity.
	 */
	boolean success;
	final int RC_RESOLVE = 5000;
	/**
	 * Request code passed with the leaderboard intent.
	 */
	final int RC_UNUSED = 5001;
	static final String anonimous = "Hello, anonymous user (not signed in)!";
	String mGreeting ;
	/**
	 * True opens the leaderboard after sign-in; false submits the "Score" extra instead.
	 */
	boolean GOOGLE_GET_LEADERBOARD;
	public GoogleShare()
	{
		// Sign-in bar shown and score zero until onCreate and the sign-in callbacks fill them in.
		mShowSignIn = true;
		score = 0;
	}
	ProgressDialog _dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.googleshare);
		Log.e("onCreate share", "called");
		mGreeting = anonimous;
		greeting = (TextView) findViewById(R.id.hello);
		greeting.setText(anonimous);
		signInBar = (LinearLayout) findViewById(R.id.sign_in_bar);
		signOutBar = (LinearLayout) findViewById(R.id.sign_out_bar);
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		findViewById(R.id.sign_out_button).setOnClickListener(this);
		success = false;
		// A missing extra defaults to true, so a caller that omits it gets the leaderboard view
		// rather than a score submission.
		GOOGLE_GET_LEADERBOARD =getIntent().getBooleanExtra("GOOGLE_GET_LEADERBOARD", true);
	}
	public void onSignInButtonClicked()
	{
		beginUserInitiatedSignIn();
	}
	public void onSignOutButtonClicked()
	{
		// Each setter calls updateUi, so the view is redrawn twice here and ends showing the
		// anonymous greeting and the sign-in bar.
		signOut();
		setGreeting(anonimous);
		setShowSignInButton(true);
	}
	public void setGreeting(String greeting)
	{
		mGreeting = greeting;
		updateUi();
	}
	public void setShowSignInButton(boolean showSignInButton)
	{
		mShowSignIn = showSignInButton;
		updateUi();
	}
	void updateUi()
	{
		// The greeting view is looked up again and null-checked. The two bars are driven by the
		// same flag, so exactly one of them is visible.
		TextView tv = (TextView) findViewById(R.id.hello);
		if (tv != null) {
			tv.setText(mGreeting);
		}
		findViewById(R.id.sign_in_bar).setVisibility(mShowSignIn ? View.VISIBLE : View.GONE);
		findViewById(R.id.sign_out_bar).setVisibility(mShowSignIn ? View.GONE : View.VISIBLE);
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// Reapplies the stored greeting and bar state each time the activity becomes visible.
		updateUi();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.e("onResume", "Called");
		if (success)
			finish();
	}
	@Override
	public void onSignInFailed()
	{
		Log.e("onSignInFailed", "Called");
		setGreeting(anonimous);
		setShowSignInButton(true);
	}
	int score;
	@Override
	public void onSignInSucceeded()
	{
		// Set first, so that when the started leaderboard activity returns, onResume finishes this
		// one.
		success = true;
		setShowSignInButton(false);
		Player p = Games.Players.getCurrentPlayer(getApiClient());
		String displayName;
		// If no current player is returned, the greeting falls back to a placeholder name.
		if (p == null) {
			displayName = "???";
		} else {
			displayName = p.getDisplayName();
		}
		setGreeting("Hello, " + displayName);
		if (GOOGLE_GET_LEADERBOARD) {
			Log.e("onSignInSucceeded", "called");
			startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(getApiClient(), getResources().getString(R.string.leaderboard_easy)),
					RC_UNUSED);
		} else {
			// The dialog cannot be cancelled, so it stays up while the asynchronous load runs. The
			// key listener gives the back key a way out: a toast, dismissal and finish. It returns
			// false, so the key event is not consumed.
			_dialog = new ProgressDialog(this);
			_dialog.setTitle("Processing...");
			_dialog.setMessage("Please wait.");
			_dialog.setCancelable(false);
			_dialog.setIndeterminate(true);
			_dialog.show();
			_dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						toast("Something went wrong.Please try after some time.");
						_dialog.dismiss();
						finish();
					}
					return false;
				}
			});
			// A missing "Score" extra reads as 0. Like an actual zero, it ends the activity
			// without contacting the leaderboard.
			score = getIntent().getIntExtra("Score", 0);
			Log.e("onSignInSucceeded", "called score " + score);
			if (score == 0) {
				toast("You can't submit Zero score.");
				_dialog.dismiss();
				finish();
			} else {
				updateLeaderboards(getApiClient(), getString(R.string.leaderboard_easy));
			}
		}
	}
	private boolean isScoreResultValid(final LoadPlayerScoreResult scoreResult)
	{
		Log.e("isScoreResultValid", "called = " + scoreResult.getStatus().getStatusCode() + "  scoreResult = "
				+ scoreResult.getScore());
		// Valid means a non-null result whose status code is STATUS_OK; anything else leads to the
		// "Cannot submit now" branch.
		return scoreResult != null && GamesStatusCodes.STATUS_OK == scoreResult.getStatus().getStatusCode();
	}
	// Submits the score only if it beats the player's stored all-time score
	private void updateLeaderboards(GoogleApiClient googleApiClient, String leaderboardId)
	{
		// Loads the player's all-time score from the public collection. Every branch of the
		// callback dismisses _dialog and finishes, so _dialog must already have been created by
		// onSignInSucceeded.
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApiClient, leaderboardId,
				LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC)
				.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
				{
					@Override
					public void onResult(LoadPlayerScoreResult loadPlayerScoreResult)
					{
						if (isScoreResultValid(loadPlayerScoreResult)) {
							String str = "";
							// A null score means the player has no entry on this leaderboard yet,
							// so the else branch submits without comparing.
							if (loadPlayerScoreResult.getScore() != null) {
								long currentscore = loadPlayerScoreResult.getScore().getRawScore();
								score = getIntent().getIntExtra("Score", 0);
								Log.e("updateLeaderboards", "called getScore = " + currentscore + "  current = " + score);
								// Strictly less, so an equal score is not resubmitted: stored 120
								// and new 150 submits, while stored 150 and new 150 shows "already
								// submitted".
								if (currentscore < score) {
									Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_easy), score);
									str = "Your score = " + score + " is successfully submited.";
								} else
									str = "You have already submitted a higher score.";
								toast(str);
								_dialog.dismiss();
								finish();
							} else {
								score = getIntent().getIntExtra("Score", 0);
								Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_easy), score);
								str = "Your score = " + score + " is successfully submited.";
								toast(str);
								_dialog.dismiss();
								finish();
							}
						} else {
							// Reached when the load failed or returned a non-OK status.
							toast("Cannot submit now. Please try after some time.");
							_dialog.dismiss();
							finish();
						}
					}
				});
	}
	public void toast(String str)
	{
		// Builds a custom centred short toast from the toast layout, writing the message into its
		// tostText view.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast,
				null);
		TextView text = (TextView) layout.findViewById(R.id.tostText);
		Toast toast = new Toast(GoogleShare.this);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		text.setText(str);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	TextView greeting;
	LinearLayout signInBar;
	LinearLayout signOutBar;
	boolean mShowSignIn;
	@Override
	public void onClick(View v)
	{
		// Dispatches by view id; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.sign_in_button:
			onSignInButtonClicked();
			break;
		case R.id.sign_out_button:
			onSignOutButtonClicked();
			break;
		}
	}
}
