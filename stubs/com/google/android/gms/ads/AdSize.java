package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size: the smart banner, full width and 50dp high.
 */
public final class AdSize {

	/**
	 * Always 50dp here; the real smart banner is 32, 50 or 90dp by screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
