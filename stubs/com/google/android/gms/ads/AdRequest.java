package com.google.android.gms.ads;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' request, made by its Builder. The stand-in ad service answers
 * a request later on the main looper, as a phone does: loaded when the device is online, else
 * failed with a network error.
 */
public final class AdRequest {

	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	final Location location;

	AdRequest(Location location) {
		this.location = location;
	}

	/** The ad that a load answers; listener() is read when the answer comes. */
	interface Ad {
		AdListener listener();

		void loaded();
	}

	void answer(final Context context, final Ad ad) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AdListener listener = ad.listener();
				if (listener == null)
					return;
				NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					ad.loaded();
					listener.onAdLoaded();
				} else
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public static final class Builder {
		private Location location;

		public Builder setLocation(Location location) {
			this.location = location;
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean tag) {
			// The tag is dropped here; the real Builder keeps it in the request.
			return this;
		}

		public AdRequest build() {
			return new AdRequest(location);
		}
	}
}
