/*
 * Checks the game's banner and interstitial against an ad service that answers each load later on
 * the main looper: loaded when online, failed when not. Each test calls the static entry points
 * that native code uses. It then runs idle so the posted answers arrive before the asserts.
 * AdCurrentState calls are compared only as whole sequences.
 */
package com.mivevan.rollingblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends GameTest {

	@Test
	public void bannerIsAddedAtTheBottomAndShownOnceLoaded() {
		rollingblox game = launch();
		rollingblox.callBannerAdd("");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) game.adView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// The banner stays GONE until its load answer runs. That answer is only posted, so idle is
		// what makes it VISIBLE.
		assertEquals(View.GONE, game.adView.getVisibility());
		idle();
		assertEquals(View.VISIBLE, game.adView.getVisibility());
		assertTrue(game.adView.isShown());
		View gameView = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(gameView instanceof Cocos2dxGLSurfaceView && gameView.isShown());
		// At density d the banner is round(50*d) px high. At density 1 that is 50, so its top is
		// the game view's height minus 50.
		int banner = Math.round(50 * game.getResources().getDisplayMetrics().density);
		assertEquals(banner, game.adView.getHeight());
		assertEquals(gameView.getHeight() - banner, game.adView.getTop());
	}

	@Test
	public void bannerFollowsNetworkPurchaseAndFocus() {
		rollingblox game = launch();
		// Offline, callBannerAdd makes no banner at all. Once online again, a focus gain is what
		// adds it.
		setOnline(false);
		rollingblox.callBannerAdd("");
		assertNull(game.adView);
		setOnline(true);
		game.onWindowFocusChanged(true);
		assertNotNull(game.adView);
		// Once remove_ads is saved, the next focus gain drops the banner, and callBannerAdd no
		// longer makes one.
		game.saveState("remove_ads", true);
		game.onWindowFocusChanged(true);
		assertNull(game.adView);
		rollingblox.callBannerAdd("");
		assertNull(game.adView);
	}

	@Test
	public void savedLocationKeepsItsFieldsAndServesWhenNoProviderHasOne() {
		rollingblox game = launch();
		assertNull(game.getLocation());
		Location fix = new Location("network");
		fix.setLatitude(12.5);
		fix.setLongitude(-3.25);
		fix.setAltitude(100);
		fix.setAccuracy(8);
		game.saveLocation(fix);
		Location saved = game.getLocation();
		assertEquals("network", saved.getProvider());
		assertEquals(12.5, saved.getLatitude(), 1e-6);
		assertEquals(-3.25, saved.getLongitude(), 1e-6);
		assertTrue(saved.hasAltitude() && saved.hasAccuracy());
		assertEquals(100, saved.getAltitude(), 1e-6);
		// Provider, coordinates, altitude and accuracy come back. Speed and bearing were never
		// set, so they stay absent.
		assertFalse(saved.hasSpeed() || saved.hasBearing());
	}

	@Test
	public void interstitialIsCreatedLoadedAndShown() {
		launch();
		// Clearing drops the hideRemoveAdsButton(false) that launch records, so the list holds
		// only the interstitial's states.
		ShadowRollingblox.calls.clear();
		rollingblox.CreateFullScreenAd("");
		idle();
		rollingblox.ShowFullScreenAd("");
		assertEquals(Arrays.asList("AdCurrentState(3)", "AdCurrentState(1)", "AdCurrentState(2)", "AdCurrentState(4)"),
				ShadowRollingblox.calls);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedInterstitialIsMadeAnewOnTheNextShow() {
		launch();
		rollingblox.CreateFullScreenAd("");
		// Going offline before idle makes the pending load fail, so the ad reports 3.
		setOnline(false);
		idle();
		assertEquals(3, rollingblox.fd.getAdState());
		setOnline(true);
		ShadowRollingblox.calls.clear();
		rollingblox.ShowFullScreenAd("");
		idle();
		// Showing a failed interstitial reports the same 3, 1, 2 run that creation does, and no 4,
		// since nothing is displayed.
		assertEquals(Arrays.asList("AdCurrentState(3)", "AdCurrentState(1)", "AdCurrentState(2)"), ShadowRollingblox.calls);
	}

	@Test
	public void noInterstitialOncePurchased() {
		rollingblox game = launch();
		game.saveState("remove_ads", true);
		ShadowRollingblox.calls.clear();
		rollingblox.CreateFullScreenAd("");
		idle();
		rollingblox.ShowFullScreenAd("");
		idle();
		// With the purchase saved, create and show each report only 3, and no dialog opens.
		assertEquals(Arrays.asList("AdCurrentState(3)", "AdCurrentState(3)"), ShadowRollingblox.calls);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
