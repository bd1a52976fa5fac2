/*
 * Drives the game's Facebook calls. Each one starts FacebookActivity with a CALL_FRIEND code, and
 * open launches that intent. A session opened from a token with chosen permissions takes the place
 * of a real sign-in. GameTest clears the SDK's static session before each test, so one test's
 * sign-in does not leak into the next. Graph requests end on a background thread, so tests that
 * wait for them poll until the activity finishes.
 */
package com.mivevan.rollingblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FacebookTest extends GameTest {

	/** Stands in for Facebook's sign-in: a session opened from a token with these permissions. */
	static void signIn(String... permissions) {
		Context context = RuntimeEnvironment.getApplication();
		Session.openActiveSessionWithAccessToken(context, AccessToken.createFromExistingAccessToken("token", null, null,
				AccessTokenSource.TEST_USER, Arrays.asList(permissions)), null);
		idle();
		// Fails at once if the token could not open a session, rather than later inside a game
		// call.
		assertTrue(Session.getActiveSession().isOpened());
	}

	/** Graph requests finish on a background thread; waits a bounded time for the activity to end. */
	static void awaitFinish(FacebookActivity facebook) {
		// 200 rounds of 50 ms cap the wait at ten seconds. Each round idles the main looper so
		// posted callbacks, which finish the activity, can run.
		for (int i = 0; i < 200 && !facebook.isFinishing(); i++) {
			SystemClock.sleep(50);
			idle();
		}
		assertTrue(facebook.isFinishing());
	}

	@Test
	public void leaderboardWithoutSessionShowsTheLogin() {
		rollingblox game = launch();
		rollingblox.requestforscore("");
		FacebookActivity facebook = open(game, FacebookActivity.class);
		// requestforscore asks for code 5. Without a session, the login fragment stays shown and
		// the activity stays open.
		assertEquals(5, facebook.getIntent().getIntExtra("CALL_FRIEND", 0));
		assertTrue(facebook.fragments.getView().isShown());
		assertFalse(facebook.isFinishing());
	}

	@Test
	public void leaderboardRequestErrorReachesNativeCode() {
		signIn("publish_actions", "user_friends");
		rollingblox game = launch();
		rollingblox.requestforscore("");
		FacebookActivity facebook = open(game, FacebookActivity.class);
		// With both permissions the login fragment is hidden and the request goes out. The test
		// expects its failure to reach native code as the error call.
		assertTrue(facebook.fragments.isHidden());
		awaitFinish(facebook);
		assertTrue(ShadowRollingblox.calls.contains("error(Something went wrong!)"));
	}

	/** Stands in for Facebook's permission screen: answers its request with a token holding these permissions. */
	static Intent grant(Intent login, String... permissions) throws Exception {
		// The result factory is invoked through reflection with setAccessible. It takes the very
		// request the login intent carries, so the answer pairs with what the activity asked for.
		Method result = Class.forName("com.facebook.AuthorizationClient$Result").getDeclaredMethod("createTokenResult",
				Class.forName("com.facebook.AuthorizationClient$AuthorizationRequest"), AccessToken.class);
		result.setAccessible(true);
		return new Intent().putExtra("com.facebook.LoginActivity:Result", (Serializable) result.invoke(null, login.getSerializableExtra("request"),
				AccessToken.createFromExistingAccessToken("token", null, null, AccessTokenSource.TEST_USER, Arrays.asList(permissions))));
	}

	@Test
	public void leaderboardWithoutFriendsPermissionAsksForItThenGoesOn() throws Exception {
		signIn("publish_actions");
		rollingblox game = launch();
		rollingblox.requestforscore("");
		FacebookActivity facebook = open(game, FacebookActivity.class);
		Intent login = shadowOf(facebook).getNextStartedActivity();
		// With only publish_actions, the activity first starts the SDK's login screen to ask for
		// user_friends. No error is reported before that answer comes back.
		assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
		assertFalse(ShadowRollingblox.calls.contains("error(Something went wrong!)"));
		// Granting user_friends lets the activity go on to the leaderboard request, whose failure
		// then reaches native code.
		shadowOf(facebook).receiveResult(login, Activity.RESULT_OK, grant(login, "publish_actions", "user_friends"));
		awaitFinish(facebook);
		assertTrue(ShadowRollingblox.calls.contains("error(Something went wrong!)"));
	}

	@Test
	public void scoresReachNativeCodeOrShowNoData() throws Exception {
		rollingblox game = launch();
		// Each entry becomes setscore(id, name, score, index, count). Ann is index 0 and Bob index
		// 1, of 2.
		game.scoresget(new JSONArray("[{\"score\":300,\"user\":{\"id\":\"11\",\"name\":\"Ann\"}},"
				+ "{\"score\":120,\"user\":{\"id\":\"22\",\"name\":\"Bob\"}}]"));
		assertEquals(Arrays.asList("hideRemoveAdsButton(false)", "setscore(11, Ann, 300, 0, 2)", "setscore(22, Bob, 120, 1, 2)"),
				ShadowRollingblox.calls);
		// An empty array gives the No Data dialog instead of any setscore.
		game.scoresget(new JSONArray());
		assertEquals("No Data", latestDialogTitle());
	}

	@Test
	public void submitScoreStartsTheScoreCall() {
		signIn("publish_actions", "user_friends");
		rollingblox game = launch();
		rollingblox.SubmitscoreOnfacebook("150");
		FacebookActivity facebook = open(game, FacebookActivity.class);
		assertEquals(6, facebook.getIntent().getIntExtra("CALL_FRIEND", 0));
		// The score string 150 reaches the activity as the int extra SCORE, with code 6.
		assertEquals(150, facebook.getIntent().getIntExtra("SCORE", 0));
		awaitFinish(facebook);
	}

	@Test
	public void inviteOpensTheRequestsDialog() {
		signIn("publish_actions");
		rollingblox game = launch();
		rollingblox.InviteOnfacebook("");
		open(game, FacebookActivity.class);
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
	}

	@Test
	public void shareHandsOnTheStoryAndConfirmsThePost() {
		rollingblox game = launch();
		rollingblox.shareOnfacebook("Title", "My score");
		FacebookActivity facebook = open(game, FacebookActivity.class);
		// The share call packs the title, the text and the store link into the dtails list, in
		// that order.
		assertEquals(Arrays.asList("Title", "My score", "https://play.google.com/store/apps/details?id=com.mivevan.rollingblox"),
				facebook.getIntent().getCharSequenceArrayListExtra("dtails"));
		Bundle posted = new Bundle();
		posted.putString("post_id", "1_2");
		// A result bundle with a post_id and no error counts as posted. A toast confirms it, and
		// the activity finishes.
		facebook.onCompleteErrorChecker(posted, null, facebook);
		assertEquals("Shared successfully on your wall.", ShadowToast.getTextOfLatestToast());
		assertTrue(facebook.isFinishing());
	}

	@Test
	public void likeOpensThePageOrShowsTheMessageOffline() {
		rollingblox game = launch();
		rollingblox.likeOnfacebook("");
		// Without a session, like opens the page straight from the game with a view intent.
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://touch.facebook.com/pages/SampleGameStudio/YOUR_FACEBOOK_PAGE_ID", page.getDataString());
		signIn("publish_actions");
		// With a session, code 4 in FacebookActivity opens its own page URL and finishes.
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class,
				new Intent(game, FacebookActivity.class).putExtra("CALL_FRIEND", 4)).setup().get();
		assertEquals("http://touch.facebook.com/pages/ExampleGameStudio/YOUR_FB_PAGE_ID",
				shadowOf(facebook).getNextStartedActivity().getDataString());
		assertTrue(facebook.isFinishing());
		// Offline, like shows the Message dialog instead.
		setOnline(false);
		rollingblox.likeOnfacebook("");
		assertEquals("Message", latestDialogTitle());
	}

	@Test
	public void giftsAndLogin() throws Exception {
		rollingblox game = launch();
		assertFalse(game.fbuse.checklogin());
		assertNull(ShadowAlertDialog.getLatestDialog());
		// Takes any activity started so far off the queue, so the next open finds the one that
		// sharelifes starts.
		shadowOf(game).getNextStartedActivity();
		signIn("publish_actions");
		assertTrue(game.fbuse.checklogin());

		game.fbuse.sharelifes();
		FacebookActivity gifts = open(game, FacebookActivity.class);
		// The gifts screen opens with its dialog hidden. The send button opens the requests
		// WebDialog.
		assertFalse(gifts.dialog.isShowing());
		gifts.findViewById(R.id.sendRequestButton).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);

		game.fbuse.foundgift(Uri.parse("https://apps.facebook.com/game/?request_ids=a,b"));
		FacebookActivity gift = open(game, FacebookActivity.class);
		assertEquals(12, gift.getIntent().getIntExtra("CALL_FRIEND", 0));
		java.lang.reflect.Field requestId = FacebookActivity.class.getDeclaredField("requestId");
		requestId.setAccessible(true);
		// Of request_ids a,b, only the first, a, is kept in requestId, and the call uses code 12.
		assertEquals("a", requestId.get(gift));
	}

	@Test
	public void appCallResultsAreReceived() {
		Context context = RuntimeEnvironment.getApplication();
		Intent result = new Intent("com.facebook.platform.AppCallResultBroadcast");
		// The manifest must register this receiver for the app-call result action. The receive
		// call with a call id only has to run without throwing.
		assertEquals(DigiFacebookBroadcastReceiver.class.getName(),
				context.getPackageManager().queryBroadcastReceivers(result, 0).get(0).activityInfo.name);
		new DigiFacebookBroadcastReceiver().onReceive(context, result.putExtra("com.facebook.platform.protocol.CALL_ID", "1"));
	}
}
