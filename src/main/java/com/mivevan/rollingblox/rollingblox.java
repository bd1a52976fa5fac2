/*
 * Hosts the Cocos2d-x game in an Android activity and connects the native game code to platform
 * services: a remove-ads in-app purchase, a bottom banner and interstitial ads, score, invite,
 * like and share requests sent to the facebookuse helper, GoogleShare leaderboard screens,
 * vibration and an exit dialog. Static methods called from native code reach the live instance
 * through m_pthis and move their work onto the UI thread with runOnUiThread. Results go back to
 * the game through the static native methods. A boolean in SharedPreferences, keyed by the
 * remove-ads product id, decides whether the remove-ads button shows and whether banners are
 * built, and it is checked again after purchase results and on window focus. A last known location
 * is cached in a separate preferences file so ad requests can carry one when no provider has a
 * fix.
 */
package com.mivevan.rollingblox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONObject;

public class rollingblox extends Cocos2dxActivity{
	/**
	 * Set in onCreate and cleared in nullStatics; the static entry points use it to reach the
	 * activity, and some of them check it for null first.
	 */
	static rollingblox m_pthis;
	 AdView adView;
	 ProgressDialog pd;
	 inapppurchase purchse;
	 /**
	  * Shared across calls; replaced when its state is AD_FAILED or AD_SHOWN, and released in
	  * AdOnDestroy after its listeners are cleared.
	  */
	 public static  Interstitials fd = null;
	 /**
	  * Set once native code asks for a banner, so AdOnResume can build the banner later if
	  * createBanner's conditions failed at request time, for example with no network.
	  */
	 public  boolean calledBannerFromCocos;
	 /**
	  * Container layered over the GL view that holds the banner.
	  */
	 RelativeLayout rel;
	 Context temp;

	Cocos2dxGLSurfaceView glSurfaceView;
	private static Cocos2dxActivity me = null;
	facebookuse fbuse;
	 
		
	// Thread
		Thread thd;
		@Override
		public Cocos2dxGLSurfaceView onCreateView() {
			glSurfaceView = new Cocos2dxGLSurfaceView(this);
			// Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
			// stencil buffer.
			glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
			
			return glSurfaceView;
		}
		
		
		@Override
	protected void onCreate(Bundle savedInstanceState)
 {
			super.onCreate(savedInstanceState);
			pd = new ProgressDialog(this);
			pd.setTitle("Processing...");
			pd.setMessage("Please wait.");
			pd.setCancelable(false);
			pd.setIndeterminate(true);

			// Both statics are assigned before the helper is built, so facebookuse receives the
			// live instance.
			me = this;
			m_pthis = this;
			fbuse = new facebookuse(m_pthis);
			calledBannerFromCocos=false;
			inappOnCreate();
		}
	
		/**
		 * If remove-ads is not yet stored as bought, builds the purchase helper and tells native
		 * code to show the button. Otherwise it hides the button and never builds the helper, so
		 * purchse stays null and callPurchase does nothing.
		 */
		void inappOnCreate()
		{
			if(readState(getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),false)==false)
			{
				// If the constructor throws, purchse stays null, and both callPurchase and
				// onActivityResult skip it.
				try{
					purchse = new inapppurchase(this);
				}
				catch(Exception e)
				{
				
				}
				hideRemoveAdsButton(false);
			}
			else
			{
				hideRemoveAdsButton(true);
			}
		}
	 
		void logError(String msg) {
		Log.e("Menu ", "called :: " + msg);
	}
		
		/**
		 * Reads from the preferences file named by IN_APP_PREF_NAME in private mode (0), returning
		 * defaultValue when the key is absent.
		 */
		public boolean readState(String keyValue,boolean defaultValue)
		{
			SharedPreferences sp =getSharedPreferences(getResources().getString(R.string.IN_APP_PREF_NAME), 0);
			boolean val = sp.getBoolean(keyValue, defaultValue);
			return val;
		}

		public  void saveState(String keyValue,boolean value)
		{
			SharedPreferences sp =getSharedPreferences(getResources().getString(R.string.IN_APP_PREF_NAME), 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(keyValue, value);
			// commit writes synchronously, so a readState right after this sees the new value.
			editor.commit();
		}
		
		/**
		 * With a network, starts the purchase flow with request code 100. Without one, it shows a
		 * message instead.
		 */
		public static void callPurchase()
		{
			if(m_pthis != null){
				m_pthis.runOnUiThread(new Runnable() {
					public void run() {
						if(isNetworkAvailable(m_pthis))
						{
							if(m_pthis.purchse!=null)
							m_pthis.purchse.onBuyButtonClicked(100);
						}
						else
						{
							m_pthis.showMsg("Message","Unable to process the request, please check WIFI or GPRS settings and try again later.");
						}
					}
				});
			}
		}
		
		/**
		 * Syncs the native button's visibility with the stored purchase flag.
		 */
		public static void checkPurchase() {
		if(m_pthis != null)
		{
				m_pthis.runOnUiThread(new Runnable() {
					public void run() {
							if(m_pthis.readState(m_pthis.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),false)==false)
							{
								hideRemoveAdsButton(false);
							}
							else
							{
								hideRemoveAdsButton(true);
							}
						}
	    			});
	    		}
	    	}
		
		/**
		 * Passes every result to the purchase helper first. Then, for request 10001, a
		 * RESPONSE_CODE extra of 7 is stored as purchased. Whenever the flag is set, whether just
		 * now or earlier, the button is hidden and both banner and interstitial are torn down. A
		 * null intent returns after the helper has seen it.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		    super.onActivityResult(requestCode, resultCode, data);
		    
		    if(purchse!=null)
		    {
		    	purchse.onActivityResult(requestCode, resultCode,data);
		    	if (data == null) {
		            return;
		        }
		    	int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
		    	if(requestCode ==10001){
		    		if (responseCode == 7) {
		 		        saveState(getResources().getString(R.string.IN_APP_ID_REMOVE_ADS), true);
		 		    }
		    		if(readState(getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),false)==true)
		    		{
		    		   hideRemoveAdsButton(true);
		               AdOnPause();
		               AdOnDestroy();
		    		}
		    	}
		    	
		    }
		}
	 
	 /**
	  * Builds a banner only when none exists, the network is up and ads are not removed, so
	  * repeated calls do nothing once one is built. The banner starts GONE and becomes visible
	  * only in onAdLoaded, so it takes no space before an ad arrives.
	  */
	 private void createBanner() { 
		 temp=this;
		 if(adView==null && isNetworkAvailable(temp) && readState(temp.getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),false)==false) 
		 {
			 adView = new AdView(this);
			 adView.setAdSize(AdSize.SMART_BANNER);
			 adView.setAdUnitId(getResources().getString(R.string.banner_app_id));
			 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			 params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			 adView.setLayoutParams(params);
			 adView.setVisibility(View.GONE);
			 rel=new RelativeLayout(this);
			 RelativeLayout.LayoutParams rlparent = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 rel.addView(adView);
			 // addContentView layers the container over the existing GL content instead of
			 // replacing it.
			 addContentView(rel,rlparent);
			 
			 // The request carries a location when getLocation finds one; both variants set
			 // child-directed treatment to false.
			 Location loc=getLocation();
			 AdRequest request;
			 if(loc!=null)
			 {
				  request = new AdRequest.Builder().setLocation(loc).tagForChildDirectedTreatment(false).build();
			 }
			 else
			 {
				 request = new AdRequest.Builder().tagForChildDirectedTreatment(false).build();
			 }

			  adView.loadAd(request);
			  adView.setAdListener(new AdListener() {
			   // Each failure starts another load with a freshly built request while the network
			   // is reported available, so loading repeats until an ad loads or the network drops.
			   public void onAdFailedToLoad(int errcode) {
					     if(isNetworkAvailable(rollingblox.this.temp))
						     {
						    	 Location loc=getLocation();
						    	 AdRequest request;
								 if(loc!=null)
								 {
									  request = new AdRequest.Builder().setLocation(loc).tagForChildDirectedTreatment(false).build();
								 }
								 else
								 {
									 request = new AdRequest.Builder().tagForChildDirectedTreatment(false).build();
								 }

								 adView.loadAd(request);
						     }

			   	} 

			   	public void onAdLoaded() { 
			   		 adView.setVisibility(View.VISIBLE); 
			   	}

			   	public void onAdOpened() { }
			   	public void onAdClosed() {  }
			   	public void onAdLeftApplication() {  }
	   		}	
		 );
	 }
	}
	
	/**
	 * Resumes an existing banner, or, when none exists and native code has asked for one, tries to
	 * build it. If ads are removed it then destroys everything, including a banner just built
	 * here.
	 */
	public void AdOnResume() {
	    if (adView != null) {
	    	Log.e("AdOnResume", "called 000");
	    	adView.resume();
	    } 
	    else
	    {
	    	Log.e("AdOnResume", "called 111" );
	    	if(calledBannerFromCocos)
	    	{
	    		createBanner();
	    	}
	    	
	    }
	    
	    if(readState(getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),false)==true)
		{
	    	AdOnDestroy();
		}
	}
	
	public void AdOnPause() {
		   if (adView != null) {
		    	adView.pause();
		       }
		}
	
	/**
	 * adView is set to null even when it was already null, so createBanner can build a fresh
	 * banner later.
	 */
	public void AdOnDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		adView=null;
		
		if(fd != null)
		{
			fd.nullAllListner();
			fd = null;
		}
	}
	
	// Last known location, falling back to the one saved in preferences
	public Location getLocation()
	 {
		 // Tries the network provider first, then GPS, then the saved copy. Each fresh fix is
		 // saved; the result is null when neither provider has a fix and nothing was ever saved.
		 LocationManager locManager = (LocationManager)m_pthis.getSystemService(Context.LOCATION_SERVICE);
		 
		 Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		 if(location!=null)
		 {
			 saveLocation(location);
		 }
		 else
		 {
			location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(location!=null)
			 {
				 saveLocation(location);
			 }
			else
			{
				location=readLocation();
			}
			
		 }
		 return location;
	 }
	 
	 /**
	  * The double coordinates are narrowed to float, which keeps about seven significant digits:
	  * 51.5074456 is stored as about 51.50745. Elapsed-realtime is stored as 0, and extras are not
	  * stored.
	  */
	 public void saveLocation(Location l)
	 {
		 String mProvider = l.getProvider();
		 long mTime = l.getTime();
		 long mElapsedRealtimeNanos = 0;
		 double mLatitude = l.getLatitude();
		 double mLongitude = l.getLongitude();
		 boolean mHasAltitude = l.hasAltitude();
		 double mAltitude = l.getAltitude();
		 boolean mHasSpeed = l.hasSpeed();
		 float mSpeed = l.getSpeed();
		 boolean mHasBearing = l.hasBearing();
		 float mBearing = l.getBearing();
		 boolean mHasAccuracy = l.hasAccuracy();
		 float mAccuracy = l.getAccuracy();
		 
		 
		 SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
		 SharedPreferences.Editor edit = sp.edit();
		 // SAVED tells readLocation that a stored copy exists.
		 edit.putBoolean("SAVED", true);
		 edit.putString("mProvider", mProvider);
		 edit.putLong("mTime", mTime);
		 edit.putLong("mElapsedRealtimeNanos", mElapsedRealtimeNanos);
		 edit.putFloat("mLatitude", (float) mLatitude);
		 edit.putFloat("mLongitude", (float)  mLongitude);
		 edit.putBoolean("mHasAltitude", mHasAltitude);
		 edit.putFloat("mAltitude", (float)  mAltitude);
		 edit.putBoolean("mHasSpeed", mHasSpeed);
		 edit.putFloat("mSpeed", mSpeed);
		 edit.putBoolean("mHasBearing", mHasBearing);
		 edit.putFloat("mBearing", mBearing);
		 edit.putBoolean("mHasAccuracy", mHasAccuracy);
		 edit.putFloat("mAccuracy", mAccuracy);
		 edit.commit();
	 }
	 
	 /**
	  * Returns null until saveLocation has run once. Each has-flag decides whether its optional
	  * field is set or removed, so a missing altitude, speed, bearing or accuracy stays missing
	  * rather than reading as 0.
	  */
	 public Location readLocation() {
		 Location l =null;
		 SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
		 
		 if(sp.getBoolean("SAVED",false))
		 {
			 l = new Location(sp.getString("mProvider", null));
			 l.setProvider(sp.getString("mProvider", null));
			 l.setTime(sp.getLong("mTime",0));
			 l.setLatitude(sp.getFloat("mLatitude",0));
			 l.setLongitude(sp.getFloat("mLongitude",0));
			 
			 if(sp.getBoolean("mHasAltitude", false))
			 {
				 l.setAltitude(sp.getFloat("mAltitude",0));
			 }
			 else
			 {
				 l.removeAltitude();
			 }
			 
			 if(sp.getBoolean("mHasSpeed", false))
			 {
				 l.setSpeed(sp.getFloat("mSpeed",0));
			 }
			 else
			 {
				 l.removeSpeed();
			 }
			 
			 if(sp.getBoolean("mHasBearing", false))
			 {
				 l.setBearing(sp.getFloat("mBearing",0));
			 }
			 else
			 {
				 l.removeBearing();
			 }
			 
			 if(sp.getBoolean("mHasAccuracy", false))
			 {
				 l.setAccuracy(sp.getFloat("mAccuracy",0));
			 }
			 else
			 {
				 l.removeAccuracy();
			 }
			 
			 l.setExtras(null);
		 }
		 return l;
	 }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();  
		// Native sound is stopped before the statics are cleared. System.exit then ends the
		// process, so the next launch starts with fresh static and native state.
		stopCocosSound("stopsound");
		
		nullStatics();
		System.exit(0); 
	}
	
	void nullStatics()
	{
		m_pthis = null;
		me = null;
	}
	
    /**
     * Logs the Base64 form of a SHA digest of each signing certificate; all errors are swallowed
     * and nothing is logged.
     */
    private void getAppKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("CC Hash key", "called " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {

        } catch (NoSuchAlgorithmException e) {
        } catch (Exception e) {
        }
    }
	/**
	 * Implemented in the game's native library; Java calls these to push state and data back to
	 * the game.
	 */
	public static native void AdLoaded(boolean success);
    public static native void AdCurrentState(int success);
	public  static native void packageName(String packageData);//inapp purchase
	public  static native void hideRemoveAdsButton(boolean con);//inapp purchase
	public  static native void sendNwAvailibility(boolean isNwAvailable);
	public static native void stopCocosSound(String str);
	public static native void MyTouchevent(boolean touch);
	public static native void changeScene();
	public static native void saveFile(String fileName);
	/* #################### FB Score #################*/
	public static native void setscore(String scorePlayerID, String scorePlayerName, String scoreValue, int flag, int totalPlayer);
	
	/**
	 * The argument is not used; only the facebookuse score request is made.
	 */
	public static void requestforscore(String arp) {
		if (m_pthis != null)
		{
			m_pthis.runOnUiThread(new Runnable() {
				public void run() {
					m_pthis.fbuse.getscoreOfplayer();				}
			});
		}
	}
	/* #######################FB Score list received ##################*/
	public void scoresget(JSONArray dataArray){
		// Each entry's score, user id and user name go to native code with its index and the total
		// count. For example, three entries give calls with flag 0, 1 and 2, each with totalPlayer
		// 3. optString returns "" for a missing key, and an empty array shows a dialog instead.
		int TotalscoreList = dataArray.length();
		Log.e("CC scoresget Details", "==" + TotalscoreList);

		if (TotalscoreList > 0) {
			for (int i = 0; i < TotalscoreList; i++) {
				Log.e("scoresget ","called "+i);
				JSONObject oneData = dataArray.optJSONObject(i);
				String score = oneData.optString("score");

				JSONObject userObj = oneData.optJSONObject("user");
				String userID = userObj.optString("id");
				String userName = userObj.optString("name");
				Log.e("userName+score","called "+userName+"  "+score);
				setscore(userID, userName,
						score, i, TotalscoreList);
			}
		} else {
			showMsg("No Data",
					"There is no entry on leaderboard");
		}
	}

	private void showMsg(String title, String msg) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
				this);
		dlgAlert.setTitle(title);
		dlgAlert.setMessage(msg);
		dlgAlert.setCancelable(true);
		// Returning false leaves every key to the default handling, so back dismisses the
		// cancelable dialog.
		dlgAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				return false;
			}
		});
		dlgAlert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dlgAlert.create().show();
	}
	
	 /**
	  * The url argument is not used. The flag is set before createBanner, so later focus gains
	  * retry the banner if this attempt builds nothing.
	  */
	 public static void callBannerAdd(String url) { 
		     m_pthis.runOnUiThread(new Runnable() { 
			    public void run() { 
			    	m_pthis.calledBannerFromCocos=true;
			    	Log.e("callBannerAdd", "called" );
			    	m_pthis.createBanner();
			    }
		     });
	}
	 
	 /**
	  * With a network, creates an interstitial when none exists, or replaces one whose state is
	  * AD_FAILED or AD_SHOWN. An ad in any other state is kept as it is.
	  */
	 public static void CreateFullScreenAd(String abcd)
		{
			m_pthis.runOnUiThread(new Runnable() { 
			    public void run() { 
			    	Log.e("CreateFullScreenAd", "called" );
			    	if(isNetworkAvailable(m_pthis))
			    	{
			    		if(fd == null)
			    		{
			    			Log.e("CreateFullScreenAd ", "called  if");
			    			fd = new Interstitials(m_pthis);			
			    		}
			    		
			    		else if(fd.getAdState() == Interstitials.AD_FAILED || fd.getAdState() == Interstitials.AD_SHOWN)
			    		{
			    			Log.e("CreateFullScreenAd ", "called  else");
			    			fd.nullAllListner();
				    		fd=null;
			    			fd = new Interstitials(m_pthis);
			    		}
			    		
			    	}
			    }
		     });
		}
		
		/**
		 * Shows the interstitial only when it is AD_LOADED. When it is missing, failed or already
		 * shown, a new load starts so a later call can show it. Any other state, and no network,
		 * does nothing.
		 */
		public static void ShowFullScreenAd(String from)
		{
			m_pthis.runOnUiThread(new Runnable() { 
			    public void run() { 
			    	
			    	Log.e("ShowFullScreenAd ", "called  + fd = "+fd );
			    	
			    	if(isNetworkAvailable(m_pthis))		    		
			    	{
			    		if(fd!=null && fd.getAdState() == Interstitials.AD_LOADED)
			    		{
			    			Log.e("ShowFullScreenAd ", "called  default show");
			    			fd.showFullScreenAd(); // show ad
			    		}
			    		else if(fd == null || fd.getAdState() == Interstitials.AD_FAILED || fd.getAdState() == Interstitials.AD_SHOWN)
			    		{
			    			Log.e("ShowFullScreenAd ", "called  default failed or shown");
			    			CreateFullScreenAd(" ");
			    		}
			    		
			    	}
			    	
			    }
		     });
		}
		
		
		
		private String getAppVersion() {
			// Stays "" when the package lookup throws.
			String version = "";
			try {
				PackageManager manager = getApplicationContext()
						.getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						getApplicationContext().getPackageName(), 0);
				version = info.versionName;

			} catch (Exception e) {

			}
			
			return version;

		}
		
		/*######## network availability ###########*/
		public static void getNw(String str)
		{
			// Pushes the current network state to native code.
			sendNwAvailibility(isNetworkAvailable(m_pthis));
		}
		
		public static boolean isNetworkAvailable(Context context) 
	     {
			// True only when an active network exists and is both connected and available; a null
			// context or any exception gives false.
			boolean available=false;
			
		   if(context!=null)
		   {	
		    try
		    {
				    ConnectivityManager connMgr = (ConnectivityManager) m_pthis.getSystemService(Context.CONNECTIVITY_SERVICE);
				    NetworkInfo i = connMgr.getActiveNetworkInfo();
				    if(i != null && i.isConnected() && i.isAvailable())
				    {
					    available=true;
					}
		    }
		    catch(Exception e)
			{
				
			}
		   }
			
			return available;
		}
		
		/*####################################################*/
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			
		}
		
		@Override
		public void onStart()
		{
			super.onStart();
		
		}
		
		@Override
		public void finish()
		{
			super.finish();
		}
		
		@Override
		public void onStop() {
			super.onStop();
			
		}
		
		@Override
		public void onPause()
		{
			super.onPause();
			
		}
		
		@Override
		public void onResume()
		{
			// Gives focus back to the GL view so it receives key input again.
			super.onResume();
			if(glSurfaceView != null)
				glSurfaceView.requestFocus();
		}
		
		@Override
		public void onBackPressed()
		{	
			if(glSurfaceView != null)
				glSurfaceView.requestFocus();
		}
		
		@Override
		public void onWindowFocusChanged(boolean hasFocus) 
		{
			// On gaining focus it resumes or builds the banner. If the remove-ads flag is set, it
			// hides the button and tears down all ads. On losing focus it pauses the banner.
			if(hasFocus)
			{
				AdOnResume();
				if(glSurfaceView != null)
					glSurfaceView.requestFocus();
				if(readState(getResources().getString(R.string.IN_APP_ID_REMOVE_ADS),false)==true)
				{
					hideRemoveAdsButton(true);
					AdOnPause();
					AdOnDestroy();
				}
			}
			else 
				AdOnPause();
		}
		
		
		boolean versionOfGame=false;
		Boolean istouchdown=false;
		/**
		 * Reports the pressed state to native code: true on ACTION_DOWN, false on ACTION_UP or
		 * ACTION_CANCEL. Moves and extra pointers report nothing, and every event still passes to
		 * the normal dispatch.
		 */
		@Override
		 public boolean dispatchTouchEvent(MotionEvent event)
		{
			if(versionOfGame==false)
			{
				versionOfGame=true;
			}
			
			int action = event.getActionMasked();
			
			if (action == MotionEvent.ACTION_DOWN) 
			{
				istouchdown=true;
				MyTouchevent(istouchdown);
			}
			else if (action == MotionEvent.ACTION_UP) 
			{
				istouchdown=false;
				MyTouchevent(istouchdown);
			}
			else if (action == MotionEvent.ACTION_CANCEL)
			{
				istouchdown=false;
				MyTouchevent(istouchdown);
			}
			
	        return super.dispatchTouchEvent(event);
		} 
		
		/*##facebook #############################################################*/
		
		  public static void InviteOnfacebook(String arp)
		    {
					m_pthis.runOnUiThread(new Runnable() { 
						public void run() { 
						  m_pthis.fbuse.openFriendsWindow();
						}
					});
		    }
		    
		    String str;
		    /**
		     * score must be a decimal integer string, or parseInt throws NumberFormatException on
		     * the UI thread.
		     */
		    public static void SubmitscoreOnfacebook(String score)
		    {
		    	m_pthis.str = score;
		    	m_pthis.runOnUiThread(new Runnable() {
					public void run() { 
						 m_pthis.fbuse.SubmitscoreOfplayer(Integer.parseInt(score));
							}
					});
		    }
		    
		    /**
		     * Opens GoogleShare in submit mode, with the leaderboard flag false and the parsed
		     * integer score.
		     */
		    public static void SubmitscoreOnGoogle(String score)
		    {
		    	m_pthis.str = score;
		    	Log.e("SubmitscoreOnGoogle","called  m_pthis.str "+m_pthis.str);
		    	m_pthis.runOnUiThread(new Runnable() {
					public void run() { 
						
						Intent in = new Intent(m_pthis,GoogleShare.class);
						in.putExtra("GOOGLE_GET_LEADERBOARD", false);
						in.putExtra("Score", Integer.parseInt(score));
						m_pthis.startActivity(in);	
						
					}
				});
		    }
		    
		    /**
		     * Opens GoogleShare with the leaderboard flag true; the score string is only kept in
		     * str.
		     */
		    public static void showScoreOnGoogle(String score)
		    {
		    	m_pthis.str = score;
		    	m_pthis.runOnUiThread(new Runnable() {
					public void run() { 
						
						Intent in = new Intent(m_pthis,GoogleShare.class);
						in.putExtra("GOOGLE_GET_LEADERBOARD", true);
						m_pthis.startActivity(in);					
					}
				});
		    }
		    
		    /**
		     * Default share text, overwritten by each shareOnfacebook call.
		     */
		    String title = "Game By SampleStudio";
			String message = "Game By SampleStudio";
		    /**
		     * Shares the given text along with a store page URL built from the package name.
		     */
		    public static void shareOnfacebook(String title, String message)
			{
		    	m_pthis.title=title;
		    	m_pthis.message=message;
		    	m_pthis.runOnUiThread(new Runnable() {
					public void run() { 
						   	Log.e("CC",""+m_pthis.title );
						    m_pthis.fbuse.shareStatus(title,message,"https://play.google.com/store/apps/details?id="+m_pthis.getPackageName());
						}
					});
			}
			
			
		  
		  public static void likeOnfacebook(String arp)
		    {
					m_pthis.runOnUiThread(new Runnable() { 
						public void run() { 
						  m_pthis.fbuse.likepage();					    
						}
					});
		    }
		  
		  /**
		   * Shows a three-button dialog: Exit calls close_app, Rate Us opens the market page for
		   * this package, and Cancel only dismisses.
		   */
		  public static void myexit(String temp)
 		 {
 			 m_pthis.runOnUiThread(new Runnable() {
 				 public void run() {
 					   
 					 	AlertDialog.Builder alertDialog = new AlertDialog.Builder(m_pthis);
						alertDialog.setTitle("Confirm Exit...");
						alertDialog.setMessage("");
						alertDialog.setIcon(R.drawable.icon);
						alertDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener()
					      {
					          public void onClick(DialogInterface dialog, int which) {
					        	  
					        	  m_pthis.close_app();
					          }
					      });

						alertDialog.setNeutralButton("Rate Us",
					            new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog, int which) {
					            	  openURL("market://details?id="+m_pthis.getPackageName());
					            }
					        });

						alertDialog.setNegativeButton("Cancel",
					            new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog, int which) {
					            	  
					            }
					        });

						alertDialog.show();
 				 }
 			 });
 		 }
		  
		 /**
		  * Tears down ads, dismisses the progress dialog and asks native code to save under
		  * "savefile" before finish, which leads to onDestroy and the process exit.
		  */
		 public void close_app()
		  {
			 Log.e("close_app", "called" );
			 AdOnDestroy();
			 pd.dismiss();
			 saveFile("savefile"); 
			 finish();
		  }
		 
		 /**
		  * Uses the me reference to start an ACTION_VIEW intent for the parsed URL.
		  */
		 public static void openURL(String url)
	    	{
			 	Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				me.startActivity(i);
	    	}
		 
		 /**
		  * Vibrates for duration milliseconds; a device without a vibrator is skipped, and any
		  * exception is swallowed.
		  */
		 public static void vibrate(final int duration) {
			 	m_pthis.runOnUiThread(new Runnable() {
			 		public void run() {
			 			try {
			 				Vibrator vibs = (Vibrator) m_pthis.getSystemService(Context.VIBRATOR_SERVICE);
			 				if (vibs.hasVibrator()) {
			 					vibs.vibrate(duration);
			 				}
			 			} catch (Exception e) {
			 			}
			 		}
			 	});
			}
}
