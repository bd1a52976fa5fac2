/*
 * Loads and shows a full-screen Google Mobile Ads interstitial unless a stored purchase flag says
 * ads are removed. Load progress is kept in AD_STATE, and each change is also reported to
 * rollingblox.AdCurrentState. The instance is its own AdListener, so the load callbacks move the
 * state to loaded or failed, and showFullScreenAd displays the ad only once it has loaded. An ad
 * request carries a location when one is available. getLocation tries the network provider, then
 * GPS, then a copy cached in the "LOCATION" preferences, and every fresh fix is cached again for
 * later runs.
 */
package com.mivevan.rollingblox;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitials extends AdListener
{
	/**
	 * Context used for resources, preferences, system services and creating the ad.
	 */
	Context m_pthis;
	// Media ads are being loaded
	public final static int AD_CREATED = 0x00000001;
	// Media ads have been loaded
	public final static int AD_LOADED = 0x00000002;
	//ad failed
	public final static int AD_FAILED = 0x00000003;
	//ad displayed
	public final static int AD_SHOWN = 0x00000004;
	// Holds the interstitial ad.
	private InterstitialAd interstitialAd;
	/**
	 * Holds one of the four AD_ constants; getAdState returns it.
	 */
	int AD_STATE;
	public Interstitials(Context mContext)
	{
		m_pthis = mContext;
		// Starts as failed, so when ads are removed no ad is created and the state stays failed.
		AD_STATE = Interstitials.AD_FAILED;
		rollingblox.AdCurrentState(Interstitials.AD_FAILED);
		// The flag is read from the preferences named by IN_APP_PREF_NAME under the
		// IN_APP_ID_REMOVE_ADS key. When nothing has been stored it defaults to false, and ads
		// load.
		if (!readState(m_pthis.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS), false)) {
			logError("Interstitials created");
			interstitialAd = new InterstitialAd(m_pthis);
			interstitialAd.setAdUnitId(m_pthis.getResources().getString(R.string.fullscreen_app_id));
			Location loc = getLocation();
			AdRequest adRequest;
			// Location is optional; both request forms set tagForChildDirectedTreatment(false).
			if (loc != null)
				adRequest = new AdRequest.Builder().setLocation(loc).tagForChildDirectedTreatment(false).build();
			else
				adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(false).build();
			interstitialAd.loadAd(adRequest);
			// Registers this object for the load callbacks below, which move the state from
			// created to loaded or failed.
			interstitialAd.setAdListener(this);
			AD_STATE = Interstitials.AD_CREATED;
			rollingblox.AdCurrentState(Interstitials.AD_CREATED);
		}
	}
	public boolean readState(String keyValue, boolean defaultValue)
	{
		SharedPreferences sp = m_pthis.getSharedPreferences(m_pthis.getResources().getString(R.string.IN_APP_PREF_NAME),
				Context.MODE_PRIVATE);
		return sp.getBoolean(keyValue, defaultValue);
	}
	// logging is disabled
	void logError(String msg)
	{
	}
	public void onAdLoaded()
	{
		super.onAdLoaded();
		// After this, isLoaded reports true and showFullScreenAd can display the ad.
		AD_STATE = Interstitials.AD_LOADED;
		rollingblox.AdCurrentState(Interstitials.AD_LOADED);
		Log.e("Interstitials onAdLoaded", "called");
	}
	public void onAdOpened()
	{
		super.onAdOpened();
	}
	public void onAdLeftApplication()
	{
		super.onAdLeftApplication();
	}
	public void onAdFailedToLoad(int errorCode)
	{
		super.onAdFailedToLoad(errorCode);
		AD_STATE = Interstitials.AD_FAILED;
		rollingblox.AdCurrentState(Interstitials.AD_FAILED);
		Log.e("Interstitials onAdFailedToLoad", "called");
	}
	public void onAdClosed()
	{
		super.onAdClosed();
	}
	/**
	 * Detaches the listener and drops the ad, so later show calls do nothing; calls after the
	 * first have no effect.
	 */
	public void nullAllListner()
	{
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}
	public void showFullScreenAd()
	{
		// The purchase flag is checked again on every call, so a purchase made after construction
		// releases the ad instead of showing it.
		if (!readState(m_pthis.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS), false)) {
			// If the ad has not loaded yet, the call does nothing and the state is left as it was.
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				Log.e("showFullScreenAd 11111", "Called");
				AD_STATE = Interstitials.AD_SHOWN;
				interstitialAd.show();
				rollingblox.AdCurrentState(Interstitials.AD_SHOWN);
			}
		} else
			nullAllListner();
	}
	public int getAdState()
	{
		return AD_STATE;
	}
	/**
	 * Copies a fix into the "LOCATION" preferences. Doubles are narrowed to float, so coordinates
	 * keep about seven significant digits, and elapsed realtime is always stored as 0. commit
	 * writes synchronously before returning.
	 */
	public void saveLocation(Location location)
	{
		final String mProvider;
		final long mTime;
		final long mElapsedRealtimeNanos;
		final double mLatitude;
		final double mLongitude;
		final boolean mHasAltitude;
		final double mAltitude;
		final boolean mHasSpeed;
		final float mSpeed;
		final boolean mHasBearing;
		final float mBearing;
		final boolean mHasAccuracy;
		final float mAccuracy;
		mProvider = location.getProvider();
		mTime = location.getTime();
		mElapsedRealtimeNanos = 0;
		mLatitude = location.getLatitude();
		mLongitude = location.getLongitude();
		mHasAltitude = location.hasAltitude();
		mAltitude = location.getAltitude();
		mHasSpeed = location.hasSpeed();
		mSpeed = location.getSpeed();
		mHasBearing = location.hasBearing();
		mBearing = location.getBearing();
		mHasAccuracy = location.hasAccuracy();
		mAccuracy = location.getAccuracy();
		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("SAVED", true);
		editor.putString("mProvider", mProvider);
		editor.putLong("mTime", mTime);
		editor.putLong("mElapsedRealtimeNanos", mElapsedRealtimeNanos);
		editor.putFloat("mLatitude", (float) mLatitude);
		editor.putFloat("mLongitude", (float) mLongitude);
		editor.putBoolean("mHasAltitude", mHasAltitude);
		editor.putFloat("mAltitude", (float) mAltitude);
		editor.putBoolean("mHasSpeed", mHasSpeed);
		editor.putFloat("mSpeed", mSpeed);
		editor.putBoolean("mHasBearing", mHasBearing);
		editor.putFloat("mBearing", mBearing);
		editor.putBoolean("mHasAccuracy", mHasAccuracy);
		editor.putFloat("mAccuracy", mAccuracy);
		editor.commit();
	}
	public Location readLocation()
	{
		// Returns null if no fix was ever saved. Otherwise the optional fields are restored only
		// when their saved has-flag is true and are removed when it is false.
		Location location = null;
		SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
		if (sp.getBoolean("SAVED", false)) {
			location = new Location(sp.getString("mProvider", null));
			location.setProvider(sp.getString("mProvider", null));
			location.setTime(sp.getLong("mTime", 0));
			location.setLatitude(sp.getFloat("mLatitude", 0));
			location.setLongitude(sp.getFloat("mLongitude", 0));
			if (sp.getBoolean("mHasAltitude", false))
				location.setAltitude(sp.getFloat("mAltitude", 0));
			else
				location.removeAltitude();
			if (sp.getBoolean("mHasSpeed", false))
				location.setSpeed(sp.getFloat("mSpeed", 0));
			else
				location.removeSpeed();
			if (sp.getBoolean("mHasBearing", false))
				location.setBearing(sp.getFloat("mBearing", 0));
			else
				location.removeBearing();
			if (sp.getBoolean("mHasAccuracy", false))
				location.setAccuracy(sp.getFloat("mAccuracy", 0));
			else
				location.removeAccuracy();
			location.setExtras(null);
		}
		return location;
	}
	public Location getLocation()
	{
		Location location;
		LocationManager locManager = (LocationManager) m_pthis.getSystemService(Context.LOCATION_SERVICE);
		// Provider order is network, then GPS. Only when both have no last known fix is the cached
		// copy used, and that copy may be null too.
		if ((location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)) != null) {
			saveLocation(location);
		} else if ((location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) != null) {
			saveLocation(location);
		} else
			location = readLocation();
		return location;
	}
	/**
	 * True only when the active network is connected and available. A null context or any
	 * exception gives false, and the lookup itself goes through m_pthis rather than the argument.
	 */
	public boolean isNetworkAvailable(Context context)
	{
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		if (null != context) {
			try {
				ConnectivityManager connMgr = (ConnectivityManager) m_pthis.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
				if (activeInfo != null && activeInfo.isConnected() && activeInfo.isAvailable()) {
					haveConnectedWifi = true;
				}
			} catch (Exception e) {
			}
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
}
