package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' full-screen ad: loaded by the stand-in ad service in AdRequest,
 * shown once as a plain coloured full-screen dialog in place of the ad.
 */
public class InterstitialAd implements AdRequest.Ad {

	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * The id is ignored here, unlike the real ad.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public AdListener listener() {
		return listener;
	}

	public void loaded() {
		loaded = true;
	}

	public void loadAd(AdRequest request) {
		request.answer(context, this);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(0xc8, 0x6f, 0x1e));
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.show();
		// Closing this dialog never calls onAdClosed, unlike the real ad.
		if (listener != null)
			listener.onAdOpened();
	}
}
