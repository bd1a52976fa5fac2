package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view: a plain coloured strip in place of the ad, loaded
 * by the stand-in ad service in AdRequest. Nothing is called after destroy().
 */
public class AdView extends View implements AdRequest.Ad {

	private AdListener listener;
	private int height;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xc8));
	}

	public void setAdSize(AdSize size) {
		height = (int) (size.heightDp * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	/**
	 * The ad unit is ignored; the real view requires one before loadAd.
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
	}

	public void loadAd(AdRequest request) {
		request.answer(getContext(), this);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		listener = null;
	}
}
