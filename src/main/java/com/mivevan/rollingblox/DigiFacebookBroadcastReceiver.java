package com.mivevan.rollingblox;

import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;

/**
 * Class which will receive completion notifications for successful and
 * unsuccessful app calls.
 */
public class DigiFacebookBroadcastReceiver extends FacebookBroadcastReceiver {

	/**
	 * Completion callbacks are accepted and ignored in both cases.
	 */
	@Override
	protected void onSuccessfulAppCall(
			String appCallId,
			String action,
			Bundle extras) {
	}

	@Override
	protected void onFailedAppCall(
			String appCallId,
			String action,
			Bundle extras) {
	}
}
