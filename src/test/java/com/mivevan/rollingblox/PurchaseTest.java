/*
 * Tests inapppurchase through the game's purchase calls. A local billing binder is registered for
 * the billing bind intent, and Robolectric hands it back on bind. openStore must run before
 * launch, because inapppurchase binds when the game builds it during launch. Without it, mService
 * stays null and purchases do nothing. The buy intent shows that the item's sku here is
 * remove_ads.
 */
package com.mivevan.rollingblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PurchaseTest extends GameTest {

	/** This test's own Google Play: it sells, which no run outside a test does. */
	static class Store extends IInAppBillingService.Stub {
		/**
		 * The RESPONSE_CODE that every buy answers with: 0 by default, which is OK, or 7 for
		 * already owned.
		 */
		int buyResponse;

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle buy = new Bundle();
			buy.putInt("RESPONSE_CODE", buyResponse);
			// The action names the sku, so a test can tell from the launched intent which item was
			// bought.
			buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent("buy " + sku), PendingIntent.FLAG_IMMUTABLE));
			return buy;
		}
	}

	static Store openStore() {
		Store store = new Store();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Registers the store as the binder that Robolectric returns for this exact bind intent.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "Billing"), store);
		return store;
	}

	static boolean adsRemoved(rollingblox game) {
		return game.readState("remove_ads", false);
	}

	@Test
	public void paidPurchaseRemovesTheAds() {
		openStore();
		rollingblox game = launch();
		rollingblox.callBannerAdd("");
		idle();
		assertEquals(View.VISIBLE, game.adView.getVisibility());
		rollingblox.callPurchase();
		Intent buy = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("buy remove_ads", buy.getAction());

		Intent paid = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"remove_ads\",\"purchaseState\":0}");
		// Request code 10001 with RESPONSE_CODE 0 and a matching productId is what saves the flag.
		// The banner is then gone and the button hidden.
		game.onActivityResult(10001, Activity.RESULT_OK, paid);
		assertTrue(adsRemoved(game));
		assertTrue(ShadowRollingblox.calls.contains("hideRemoveAdsButton(true)"));
		assertNull(game.adView);
	}

	@Test
	public void unpaidOrCancelledPurchaseChangesNothing() {
		rollingblox game = launch();
		rollingblox.callPurchase();
		idle();
		// No store is registered, so no purchase screen starts.
		assertNull(shadowOf(game).getNextStartedActivity());
		// The cancelled result fails the resultCode check. The OK result lacks RESPONSE_CODE,
		// which reads as 0, but its productId is not remove_ads.
		game.onActivityResult(10001, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		game.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"another_item\"}"));
		assertFalse(adsRemoved(game));
		assertEquals(Arrays.asList("hideRemoveAdsButton(false)"), ShadowRollingblox.calls);
	}

	@Test
	public void alreadyOwnedItemRemovesTheAds() {
		Store store = openStore();
		store.buyResponse = 7;
		rollingblox game = launch();
		rollingblox.callPurchase();
		// Code 7 saves the flag and hides the button without opening any purchase screen.
		assertTrue(adsRemoved(game));
		assertTrue(ShadowRollingblox.calls.contains("hideRemoveAdsButton(true)"));

		game.saveState("remove_ads", false);
		game.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
		assertTrue(adsRemoved(game));
	}

	@Test
	public void purchaseOfflineShowsTheMessage() {
		launch();
		setOnline(false);
		rollingblox.callPurchase();
		// Offline, callPurchase shows the Message dialog.
		assertEquals("Message", latestDialogTitle());
	}

	@Test
	public void checkPurchaseReportsTheSavedFlag() {
		rollingblox game = launch();
		// checkPurchase reports the saved flag each time it is called: false, then true after
		// saving.
		rollingblox.checkPurchase();
		game.saveState("remove_ads", true);
		rollingblox.checkPurchase();
		assertEquals(Arrays.asList("hideRemoveAdsButton(false)", "hideRemoveAdsButton(false)", "hideRemoveAdsButton(true)"),
				ShadowRollingblox.calls);
	}
}
