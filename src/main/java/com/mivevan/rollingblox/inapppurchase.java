/*
 * Sells the remove-ads item through Google Play billing. The constructor binds to the billing
 * service, and the connection callback sets mService; only after that can onBuyButtonClicked ask
 * for a buy intent. An OK answer opens the store's purchase screen for result. The activity must
 * then pass that result to onActivityResult, which saves the flag when the returned product equals
 * sku. An already-owned answer saves the flag and hides the button at once.
 */
package com.mivevan.rollingblox;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

/**
 * Remove-ads purchase through Google Play's in-app billing service (API version 3). The purchase
 * result comes back through rollingblox.onActivityResult with request code 10001.
 */
public class inapppurchase
{
	static final int RC_REQUEST = 10001;
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	rollingblox m_pthis;
	String sku;
	IInAppBillingService mService;
	ServiceConnection mServiceConn = new ServiceConnection()
	{
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			mService = null;
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	public inapppurchase(rollingblox activity)
	{
		m_pthis = activity;
		sku = activity.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	public void onBuyButtonClicked(int arg)
	{
		// Before the connection callback runs, or after a disconnect, a click does nothing and
		// reports nothing.
		if (mService == null)
			return;
		try {
			Bundle buy = mService.getBuyIntent(3, m_pthis.getPackageName(), sku, "inapp", "");
			int response = buy.getInt("RESPONSE_CODE");
			if (response == BILLING_RESPONSE_RESULT_OK) {
				PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
				m_pthis.startIntentSenderForResult(pendingIntent.getIntentSender(), RC_REQUEST, new Intent(), 0, 0, 0);
			} else if (response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
				m_pthis.saveState(sku, true);
				rollingblox.hideRemoveAdsButton(true);
			}
		} catch (Exception e) {
			Log.e("inapppurchase", "getBuyIntent " + e);
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A missing RESPONSE_CODE reads as 0, which is OK, so the purchase data alone decides.
		// With productId another_item, nothing is saved.
		if (requestCode != RC_REQUEST || resultCode != Activity.RESULT_OK || data == null
				|| data.getIntExtra("RESPONSE_CODE", 0) != BILLING_RESPONSE_RESULT_OK)
			return;
		// Purchase data that is missing or not valid JSON throws here and is only logged, so the
		// flag stays unchanged.
		try {
			JSONObject purchase = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
			if (sku.equals(purchase.getString("productId")))
				m_pthis.saveState(sku, true);
		} catch (Exception e) {
			Log.e("inapppurchase", "purchase data " + e);
		}
	}
}
