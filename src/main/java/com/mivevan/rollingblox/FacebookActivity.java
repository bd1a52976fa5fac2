/*
 * Runs one social action per launch, chosen by the integer extra "CALL_FRIEND" in the starting
 * intent. The actions are friend invites (2), a feed post (3), opening a page (4), leaderboard
 * reads and score submits (5, 6, 8) and gift requests (11, 12). Login goes through a
 * UiLifecycleHelper and the Facebook session. If the session is already open, onCreate starts the
 * flow itself; otherwise onSessionStateChange calls the static logedIncalled once the session
 * opens. The instance is shared through the static m_pthis and the static iscalled guard, and
 * pendingAction is consumed by handlePendingAction. Failures go through errorWorld, which
 * dismisses the progress dialog, reports to the native side and finishes the activity.
 */
package com.mivevan.rollingblox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.UserSettingsFragment;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookActivity extends FragmentActivity {

	/**
	 * Indeterminate, non-cancelable progress dialog shown while a flow runs on an open session; it
	 * is dismissed by errorWorld, by the leaderboard callback, or by changeViewForgift.
	 */
	ProgressDialog dialog;

	private static AsyncFacebookRunner mAsyncRunner;
	String fb_pagename = "ExampleGameStudio";
	String fb_pageid = "YOUR_FB_PAGE_ID"; 
	String Link;
	String post_link = "https://play.google.com/store/apps/details?id=com.example.junglerunner";
	String post_msg = "I wants to play Jungle Runner with you. Download the free app and let's play.";
	String pictureUrl = "http://cdn.shephertz.com/repository/files/APP_REPOSITORY_ID/FILE_ID/junglerunner.png";
	 /**
	  * Static pointer to the current instance, set in onCreate and used by logedIncalled and the
	  * async callbacks. fetchScoreboardEntries sets it to null after handing scores off, after
	  * which logedIncalled and that callback return early.
	  */
	 public static FacebookActivity m_pthis;
	Fragment fragments;

	ArrayList<String> _userId;
	ArrayList<String> _userName;
	ArrayList<String> _userScore;
	int count;
	/**
	 * Typed view of a graph result, used by showPublishResult through GraphObject.cast to read the
	 * id of a newly created object.
	 */
	private interface GraphObjectWithId extends GraphObject {
		String getId();
	}
	public FacebookActivity(){
		
	};

	private static final String PERMISSION = "manage_notifications";
	/**
	 * Implemented in native code through JNI; errorWorld is the only caller and passes it the
	 * message to report back.
	 */
	public static native void error(String msg);

	/**
	 * Shared status callback: session changes delivered by uiHelper, and by the permission request
	 * in requestFornotifications via sc(), all end up in onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Bundle key under which onSaveInstanceState stores the name of pendingAction.
	 */
	private final String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";

	private Button sendRequestButton;

	private Button showleaderboard;
	private Button submittscore;

	private Button showmyscore;
	
	private EditText mEdit;

	private UiLifecycleHelper uiHelper;

	/**
	 * Static, so it outlives an instance; onCreate resets it for each launch, and
	 * onSessionStateChange resets it for leaderboard codes after a token update.
	 */
	static boolean iscalled = false;
	private static final Location SEATTLE_LOCATION = new Location("") {
		{
			setLatitude(47.6097);
			setLongitude(-122.3331);
		}
	};

	private GraphUser user;

	private GraphPlace place;

	private List<GraphUser> tags;
	private boolean canPresentShareDialog;
	private boolean canPresentShareDialogWithPhotos;

	String title = "Hello Facebook";
	String Description = "The 'Hello Facebook' sample application showcases simple Facebook integration";

	/**
	 * Action waiting to run. performPublish and postPhoto set it, handlePendingAction clears it
	 * before dispatching, and a cancelled or refused login clears it in onSessionStateChange.
	 */
	private PendingAction pendingAction = PendingAction.NONE;

	/**
	 * First id from the "request_ids" query parameter of the launch URI; while it is set, every
	 * opened state change fetches that request's data.
	 */
	private String requestId = null;
	/**
	 * When non-null, openInviteFrindList addresses the request dialog to this single user id
	 * instead of letting the user pick.
	 */
	private String friendId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All setup runs in one try; any exception ends the activity without reporting. A launch
		// intent with no extras makes getExtras() return null, so the getInt call below throws and
		// ends up here.
		try
		{
		// Default share link built from the package name; setDetails may replace it for code 3.
		Link = "https://play.google.com/store/apps/details?id="+getPackageName();
		
		// Cleared so this launch's flow can run once, even if an earlier instance left the static
		// flag set.
		iscalled = false;
		m_pthis = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// The helper is created and given onCreate before any session use, so later lifecycle
		// calls and session state changes reach callback.
		uiHelper = new UiLifecycleHelper(this, callback);
		uiHelper.onCreate(savedInstanceState);

		 _userId = new ArrayList<String>();
		 _userName = new ArrayList<String>();
		 _userScore = new ArrayList<String>();
		 
		 
		 // Selects the flow. Codes 11/12, 2, 3 and 4/5/6/8 are handled below; any other value
		 // starts nothing here.
		 int code = getIntent().getExtras().getInt("CALL_FRIEND");
		
		 dialog = new ProgressDialog(this);
		 dialog.setTitle("Processing");
		 dialog.setMessage("Please Wait.....");
		 dialog.setCancelable(false);
		 dialog.setIndeterminate(true);
		 // The dialog is not cancelable, so the back key is handled here: it reports code 1000
		 // through errorWorld, which also finishes. Returning false leaves the key for the
		 // dialog's own handling.
		 dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		 @Override
		 public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
		 errorWorld(1000, "");
		 }
		 return false;
		 }
		 });
		 // Plain method of this activity, not a fragment callback; it is called by hand to pick up
		 // gift request ids from the launch URI.
		 onActivityCreated(savedInstanceState);

		final Session activeSession = Session.getActiveSession();
		
		setContentView(R.layout.main);


		FragmentManager fm = getSupportFragmentManager();
		// The cast assumes the fragment with id settings_fragment in R.layout.main is a
		// UserSettingsFragment. Its login asks for publish_actions and PERMISSION.
		fragments = fm.findFragmentById(R.id.settings_fragment);
		UserSettingsFragment settingsFragment = (UserSettingsFragment) fragments;
		settingsFragment.setPublishPermissions("publish_actions",PERMISSION);
		// Already logged in: the login fragment is hidden and the progress dialog shown, because
		// the flow starts at once.
		if(activeSession!= null && activeSession.isOpened()){
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.hide(fragments);
			transaction.commit();	
			dialog.show();
		}

		// Gift codes open the gift screen only when the session is already open; otherwise
		// logedIncalled does it after login.
		if((code == 11 || code == 12)){ //Friend Request Call 
			
			if(activeSession!= null && activeSession.isOpened()) {
					activeSession.refreshPermissions();
					activeSession.getPermissions();
					changeViewForgift();
			}
			
		}else{
			
			if(code==2){ //Invite Friend Call
				if (activeSession != null && activeSession.isOpened()) {
					openInviteFrindList();
				} 	
			}else if(code==3){ //Post on wall Call 
				
				// Code 3 expects at least three entries in "dtails": title, description and link,
				// in that order. Fewer entries throw, and the outer catch finishes the activity.
				ArrayList<CharSequence> arr = this.getIntent().getExtras()
						.getCharSequenceArrayList("dtails");

					if (arr != null) {
				
						setDetails(arr.get(0).toString(),
								arr.get(1).toString(),
								arr.get(2).toString());
						if (activeSession != null && activeSession.isOpened()) {
						// With an open session the feed flow starts here; otherwise logedIncalled
						// starts it for code 3 once login completes.
						performPublish(PendingAction.POST_STATUS_UPDATE, true); //Publish Feed Dialog will open
				} 
						
				} else {
						finish();
				}
				
			}else if(code==4 || code==5 || code==6 || code==8){ //Page like and Leaderboard Call
				// These codes go through logedIncalled, which also sets iscalled, so the OPENED
				// callback that follows does not start the flow a second time.
				if(activeSession!= null && activeSession.isOpened()) {
					logedIncalled();
				}
			}
		}
		}catch(Exception ex){
			finish();
		}	
	}
	
	/**
	 * Runs at most once per onCreate, because iscalled is reset there and set here before any
	 * work, and once more when a leaderboard flow's requested permissions update the token. Both
	 * onCreate and the session callbacks may reach this, so the guard keeps a flow from starting
	 * twice. It is static and works through m_pthis, so it does nothing once m_pthis has
	 * been cleared.
	 */
	public static void logedIncalled(){
		if(iscalled){
			return;
		}else{
			iscalled = true;
		}
		
		try
		{	
			if(m_pthis == null)
				return;
			
			// Code to flow: 2 invite, 3 feed dialog, 4 page, 5 whole scoreboard (use 1), 6 compare
			// and submit "SCORE" (use 2), 8 post "SCORE" directly (use 3), 11/12 gift screen.
			int code = m_pthis.getIntent().getExtras().getInt("CALL_FRIEND");

			
			if (code == 2) { //Invite Friend 
					m_pthis.openInviteFrindList();
			} else if (code == 3) {
				m_pthis.performPublish(PendingAction.POST_STATUS_UPDATE, false);//Publish Feed Dialog will open
			} else if (code == 4) {
				m_pthis.performPublish(PendingAction.LIKE_PAGE, false);
			} else if (code == 5) {
				m_pthis.globlescore(1,0);
			} else if (code == 6) {
				int score = m_pthis.getIntent().getExtras().getInt("SCORE");

				m_pthis.globlescore(2,score);
			} else if (code == 8) {
				int score = m_pthis.getIntent().getExtras().getInt("SCORE");
				
				m_pthis.globlescore(3,score);

			}else if (code == 11||code == 12) {
				m_pthis.changeViewForgift();
			} 

			}catch(Exception ex){
				m_pthis.errorWorld(2, "Exception"+ex.toString());
				m_pthis.finish();
			}

	}
	
	
	
	/**
	 * Dismisses the progress dialog, swaps in the gift layout and wires its send button. The
	 * button lookup is by id, so it must follow setContentView.
	 */
	private void changeViewForgift() {
		try
		{	
			dialog.dismiss();
			setContentView(R.layout.gift);
		registerGiftbutton(getCurrentFocus());
		}catch(Exception ex){
			m_pthis.errorWorld(3, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}
	
	/**
	 * Builds a requests dialog on the active session. Sending and closing both finish the
	 * activity; an error is reported as code 5, which errorWorld does not forward to the native
	 * side.
	 */
	public void openInviteFrindList() {
		try
		{	
		WebDialog.RequestsDialogBuilder builder = new WebDialog.RequestsDialogBuilder(
				this, Session.getActiveSession()).setTitle(
				getString(R.string.invite_dialog_title)).setMessage(
				getString(R.string.invite_dialog_message))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							m_pthis.finish();
							m_pthis.errorWorld(5, "Exception"+error.toString());
						} else {
							m_pthis.finish();
						}
					}
				});

		if (friendId != null) {
			builder.setTo(friendId);
		}
		WebDialog requestDialog = builder.build();
		requestDialog.show();
		}catch(Exception ex){
			m_pthis.finish();
			m_pthis.errorWorld(7, "Exception"+ex.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle override forwards to uiHelper so the session and pending dialog calls
		// stay in step with this activity; activateApp and deactivateApp pair up across resume and
		// pause.
		uiHelper.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try
		{	
		uiHelper.onSaveInstanceState(outState);
		// Only the enum name is stored, so the saved value stays readable across enum reordering.
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
		}catch(Exception ex){
			m_pthis.finish();
			m_pthis.errorWorld(8, "Exception"+ex.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 try{
			 // A failure in the superclass is reported as 901, but the method still goes on so the
			 // helper and the session get the result.
			 super.onActivityResult(requestCode, resultCode, data);
		 }catch(Exception e){
			 try{
				 m_pthis.errorWorld(901,"Exception"+e.toString());
			 }catch(Exception ex){
				 m_pthis.finish();
				 m_pthis.errorWorld(9, "Exception"+ex.toString());
				 return;
			 }
		 }
	    try
	    {
		// The helper gets the result first, which completes native share dialogs tracked by
		// postPhoto; either outcome finishes the activity. The session then gets the same result
		// to complete a login or permission request.
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(
							FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						m_pthis.errorWorld(8, "Exception"+error.toString());
						m_pthis.finish();
					}
					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall,
							Bundle data) {
						
						m_pthis.finish();
					}
				});
		Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
	    }catch(Exception ex){
	    	m_pthis.finish();
	    	m_pthis.errorWorld(9, "Exception"+ex.toString());
		}
	
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	// Session Call Back
	private void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		try
		{
		
			// The progress dialog is shown on every OPENED state. It is closed by errorWorld, by
			// the leaderboard callback or by the gift screen.
			if(state == SessionState.OPENED){
				dialog.show();
				
			}
		
		// A cancelled or refused login while an action is pending shows an alert and drops the
		// action, so it never runs.
		if (pendingAction != PendingAction.NONE
				&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.cancelled)
					.setMessage(R.string.permission_not_granted)
					.setPositiveButton(R.string.ok, null).show();
			pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			handlePendingAction();
			
			int code = m_pthis.getIntent().getExtras().getInt("CALL_FRIEND");
			if (code == 5 || code == 6||code == 8) {
				iscalled = false;
				logedIncalled();
				
				}
			
			
		} else if (state == SessionState.OPENED) {
			// A plain OPENED state starts this launch's flow; the iscalled guard keeps repeated
			// OPENED states from restarting it.
			logedIncalled();
		} 

		// Gift request data is fetched on every opened state while requestId is set.
		if (state.isOpened() && requestId != null) {
			// read the request data
			getRequestData(requestId);
		}
		
		updateUI();
		
		}catch(Exception ex){
			m_pthis.finish();
			m_pthis.errorWorld(10, "Exception"+ex.toString());
		}
	}

	
	//UpDate UI
	private void updateUI() {
		Session session = Session.getActiveSession();
		boolean enableButtons = (session != null && session.isOpened());

	}
	
	//Show Alert Msg
	private void showAlert(String title,String message) {
		// Alert whose OK button and back key both finish the activity.
		AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
		dlgAlert.setTitle(title);
		dlgAlert.setMessage(message);
		dlgAlert.setCancelable(true);
		dlgAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
	
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						m_pthis.finish();
					}
					return false;
				}
			});
				
		dlgAlert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			          public void onClick(DialogInterface dialog,int  which) {
			        	  m_pthis.finish();
			          }
		});

		dlgAlert.create().show();
	}

	@SuppressWarnings("unused")
	private boolean hasPublishPermission() {
		try
		{
		Session session = Session.getActiveSession();
		if (session != null) {
		        int i = 0;
			while (i < session.getPermissions().size()) {
				String s = session.getPermissions().get(i);
                                String p = "publish_stream";

                                if (s.equals(p))
                                    return true;
                                i++;
                            }
                    }
		return true;
		}catch(Exception ex){
	    	m_pthis.finish();
	    	m_pthis.errorWorld(11, "Exception"+ex.toString());
		}
		return true;
	}

	private FacebookDialog.ShareDialogBuilder createShareDialogBuilderForLink() {
		return new FacebookDialog.ShareDialogBuilder(this).setName("Hello Facebook")
				.setDescription("The 'Hello Facebook' sample application showcases simple Facebook integration")
				.setLink("http://developers.facebook.com/android");
	}

	/**
	 * Stores the code-3 extras. publishFeedDialog uses Description, but builds its link from the
	 * package name rather than from Link.
	 */
	private void setDetails(String title, String Des, String link) {
		this.title = title;
		this.Description = Des;
		this.Link = link;
	}

	private void postStatusUpdate() {
		try {

			Session session = Session.getActiveSession();
			// Loads the current user first; the feed dialog opens only when that returns a user
			// and uiHelper exists, and otherwise this flow does nothing more.
			Request.executeMeRequestAsync(session,
					new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user,	Response response) {
							if (user != null && uiHelper != null) {
								try {
									publishFeedDialog();
								} catch (Exception e) {
									m_pthis.errorWorld(12,"Exception"+e.toString());
								}
							}
						}
					});

		} catch (Exception ex) {
			m_pthis.finish();
			m_pthis.errorWorld(13, "Exception"+ex.toString());
		} 
	}
	
	private void publishFeedDialog() {
		
		// Feed parameters: the app name, a fixed caption, Description from setDetails, and a store
		// link built from the package name.
		Bundle params = new Bundle();
		params.putString("name", getResources().getString(R.string.app_name));
		params.putString("caption", "EXAMPLE GAME STUDIO PVT. LTD.");
		params.putString("description", Description);
		params.putString("link", "https://play.google.com/store/apps/details?id="+getPackageName());
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(m_pthis, Session.getActiveSession(), params))
		    .setOnCompleteListener(new WebDialog.OnCompleteListener() {

		        @Override
		        public void onComplete(Bundle values, FacebookException error) {
		        	onCompleteErrorChecker( values, error,m_pthis);
		        }

		    })
		    .build();
		feedDialog.show();
	
		}
	
	
	   /**
	    * Success means the result holds a "post_id": a toast is shown and the activity finishes.
	    * The cancel button (no post_id), the close button and any other error all report code 26,
	    * which errorWorld does not pass on to the native side.
	    */
	   public void onCompleteErrorChecker(Bundle values, FacebookException error, Context context) {
	        if (error == null) {
	            // When the story is posted, echo the success
	            final String postId = values.getString("post_id");
	            if (postId != null) {
	            	Toast.makeText(context.getApplicationContext(), 
            		 		"Shared successfully on your wall.", Toast.LENGTH_SHORT).show();	               
             		m_pthis.finish();
	            } else {
	            	 m_pthis.finish();
              	m_pthis.errorWorld(26, "Exception"); 
	                // User clicked the Cancel button
	            }
	        } else if (error instanceof FacebookOperationCanceledException) {
	            // User clicked the "x" button
	           
	        	m_pthis.finish();
            	m_pthis.errorWorld(26, "Exception"); 
	        } else {
	            // Generic, ex: network error
	          
	        	m_pthis.finish();
            	m_pthis.errorWorld(26, "Exception"); 
	        }
	    }

	private void showPublishResult(String message, GraphObject result,
			FacebookRequestError error) {
		try
		{
		String title = null;
		String alertMessage = null;
		if (error == null) {
			title = getString(R.string.success);
			// On success the id of the created post is read through GraphObjectWithId and inserted
			// into the success string with the message.
			String id = result.cast(GraphObjectWithId.class).getId();
			alertMessage = getString(R.string.successfully_posted_post, message, id);
		} else {
			title = getString(R.string.error);
			alertMessage = error.getErrorMessage();
		}

		new AlertDialog.Builder(this).setTitle(title).setMessage(alertMessage)
				.setPositiveButton(R.string.ok, null).show();
		}catch(Exception ex){
			m_pthis.finish();
			m_pthis.errorWorld(14, "Exception"+ex.toString());
		}
	}
	
	/**
	 * Stores the action and dispatches it at once whenever an active session object exists,
	 * whether or not it is opened; with no session nothing happens.
	 */
	private void performPublish(PendingAction action, boolean allowNoSession) {
		Session session = Session.getActiveSession();
		if (session != null) {
			try {
				pendingAction = action;
					handlePendingAction();
			
			} catch (Exception ex) {
				m_pthis.errorWorld(15, "Exception"+ex.toString());
				m_pthis.finish();
			}
		}
	}

	@SuppressWarnings("incomplete-switch")
	private void handlePendingAction() {
		try
		{
		// pendingAction is cleared before dispatch so the action cannot run twice; postPhoto may
		// set it back to POST_PHOTO. NONE and CALL_FRIENDS have no case, so they do nothing.
		PendingAction previouslyPendingAction = pendingAction;
		// These actions may re-set pendingAction if they are still pending, but we assume they
		// will succeed.
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
			case POST_PHOTO:
				postPhoto();
				break;
			case POST_STATUS_UPDATE:
				postStatusUpdate();
				break;
			case LIKE_PAGE:
				getLikedPages();
				break;
		}
	} catch (Exception ex) {
		m_pthis.errorWorld(16, "Exception"+ex.toString());
		m_pthis.finish();
	}
	}

	private void postPhoto() {
		try
		{
		// Shares the app icon. With photo share dialogs available, the native dialog's pending
		// call is tracked by uiHelper so onActivityResult can finish it; otherwise the photo is
		// uploaded and the result shown in an alert.
		Bitmap image = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
		if (canPresentShareDialogWithPhotos) {
			FacebookDialog shareDialog = createShareDialogBuilderForPhoto(
					image).build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else if (hasPublishPermission()) {
			Request request = Request.newUploadPhotoRequest(Session
					.getActiveSession(), image, new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					showPublishResult(getString(R.string.photo_post),
							response.getGraphObject(), response.getError());
				}
			});
			request.executeAsync();
		} else {
			pendingAction = PendingAction.POST_PHOTO;
		}
		}catch(Exception ex){
			m_pthis.errorWorld(17, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}

	private FacebookDialog.PhotoShareDialogBuilder createShareDialogBuilderForPhoto(	Bitmap... photos) {
		// The varargs array is wrapped as a list for addPhotos.
		return new FacebookDialog.PhotoShareDialogBuilder(this).addPhotos(Arrays.asList(photos));
	}

	// Gift Request
	
	void registerGiftbutton(View view) {
		try
		{
		// The view argument is not read; the button is found in the current content view, so the
		// gift layout must already be set.
		sendRequestButton = (Button) findViewById(R.id.sendRequestButton);
		sendRequestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRequestDialog();
			}
		});
		}catch(Exception ex){
			m_pthis.errorWorld(18, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}

	private void sendRequestDialog() {
		try
		{
		Bundle params = new Bundle();
		params.putString("message", "Learn how to make your Android apps social");
		// The "data" JSON travels with the request; getRequestData later parses it back for the
		// badge_of_awesomeness and social_karma keys.
		params.putString("data", "{\"badge_of_awesomeness\":\"1\"," + "\"social_karma\":\"5\"}");
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
							} else {
							}
						} else {
							final String requestId = values.getString("request");
						}
					}
				}).build();
		requestsDialog.show();
		}catch(Exception ex){
			m_pthis.errorWorld(19, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		try
		{	
				// Only a launch URI with a "request_ids" query parameter does anything. The
				// comma-separated list keeps just its first id, so "111,222" gives "111".
				Uri intentUri = this.getIntent().getData();
				if (intentUri != null) {
					String requestIdParam = intentUri.getQueryParameter("request_ids");
					if (requestIdParam != null) {
						String array[] = requestIdParam.split(",");
						requestId = array[0];
						
						Session session = Session.getActiveSession();
						if (session != null && session.isOpened() && requestId != null) {
							getRequestData(requestId);
						}
					}
				}
			}catch(Exception ex){
				
	    	m_pthis.errorWorld(20, "Exception"+ex.toString());
	    	m_pthis.finish();
		}
	}

	private void getRequestData(final String inRequestId) {
		try
		{
		// GETs the request object, parses its "data" string for the two keys set in
		// sendRequestDialog, and reads the sender's name from "from".
		Request request = new Request(Session.getActiveSession(), inRequestId,
				null, HttpMethod.GET, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						GraphObject graphObject = response.getGraphObject();
						FacebookRequestError error = response.getError();
						
						if (graphObject != null) {
							if (graphObject.getProperty("data") != null) {
								try {
									JSONObject dataObject = new JSONObject((String) graphObject.getProperty("data"));
									String badge = dataObject.getString("badge_of_awesomeness");
									String karma = dataObject.getString("social_karma");
									String from = ((JSONObject) graphObject.getProperty("from")).getString("name");
									String message = from + " sent you a gift";
									message = message + "\n\n" + "Badge: "+ badge + " Karma: " + karma;
									
								} 
								catch (JSONException e)
								{
									
								}
							}
						}
						// The request is deleted whether or not parsing succeeded, so each gift
						// request is processed once.
						deleteRequest(inRequestId);
						
					}
				});
		Request.executeBatchAsync(request);
		}catch(Exception ex){
			m_pthis.errorWorld(21, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}

	/**
	 * Returns the shared status callback, so permission changes also go through
	 * onSessionStateChange.
	 */
	private Session.StatusCallback sc() {
		Session.getActiveSession();
		return callback;
	}

	@SuppressWarnings("unused")
	private void requestFornotifications() {
		try
		{
		Session session = Session.getActiveSession();
		// Asks for PERMISSION only when the session is open and does not have it yet; the
		// notifications GET that follows runs either way.
		if (session != null && !session.getPermissions().contains(PERMISSION)	&& session.isOpened()) {
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION).setCallback(sc()));
		}

		if (session != null) {
			Request request = new Request(session, "/me/notifications", null, HttpMethod.GET,
			new Request.Callback() {
				@Override
				public void onCompleted(final Response response) {
				}

			});

			request.executeAsync();
		}
		}catch(Exception ex){
			m_pthis.errorWorld(22, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}


	private void deleteRequest(String inRequestId) {
		try
		{
		// Deletes the processed request; the response is ignored.
		Request request = new Request(Session.getActiveSession(), inRequestId, null,
				HttpMethod.DELETE, new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
					}
				});
		Request.executeBatchAsync(request);
		}catch(Exception ex){
			m_pthis.errorWorld(24, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}

	
	//Get Like Page
	
	public void getLikedPages() {
		try
		{
		Session session = Session.getActiveSession();
		if (session != null) {
			// Opens the page by URL, built from fb_pagename and fb_pageid, in a view intent, then
			// finishes; no graph call is made.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://touch.facebook.com/pages/"+ fb_pagename + "/" + fb_pageid)));
			finish();
		}
		}catch(Exception ex){
			m_pthis.errorWorld(25, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}
	
	//Mehtod For Leaderboard
	
		private int globlescore(int use,int score)
		{
			final Session session = Session.getActiveSession();
			
			Log.e("globlescore","CCCCC globlescore -----"+use);
			
			String permission = "publish_actions";
			Log.e("globlescore","CCCCC globlescore 0000");
			// The session must be non-null here, since this check runs outside the try. Without
			// both permissions on an open session, a request is made and the method returns at
			// once; the flow resumes through the OPENED_TOKEN_UPDATED branch. If the session is
			// not open, execution falls through with the current permissions.
			if (session.getPermissions().contains(permission) && session.getPermissions().contains("user_friends")){
				Log.e("globlescore","CCCCC globlescore 11111");
				
			}
			else {
				
				if(session.isOpened()){
					Log.e("globlescore","CCCCC globlescore 22222");
					session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, permission,"user_friends"));
					return 0;
				}

			}

		Log.e("hasPublishPermission","hasPublishPermission=");

		try
		{

		Log.e("globlescore","CCCCC globlescore 33333");
		Bundle param = new Bundle();
		param.putInt("score", score);
		
		
		Request request = null;
		// use 3 posts the score, use 2 reads this user's own score with the fields listed, and use
		// 1 hands off to fetchScoreboardEntries, which leaves request null so no callback is
		// attached.
		switch (use){
	
		case 3: 
			Log.e("globlescore","CCCCC globlescore 55555");
			request = new Request(Session.getActiveSession(), "me/scores", param, HttpMethod.POST); 
			break;
		case 2: 
			Log.e("globlescore","CCCCC globlescore 66666");
			param.putString("fields","user,application,score");
			request = new Request(Session.getActiveSession(), "/me/scores", param, HttpMethod.GET); 
			break;
		case 1:
			Log.e("globlescore","CCCCC globlescore 44444");
			fetchScoreboardEntries();
		        break;
		default: break;
		}
		
		if(request != null){
		request.setCallback(new Request.Callback() {

			@Override
				public void onCompleted(Response response) {
					Log.e("globlescore","CCCCC globlescore 88888");
					
								GraphObject graphObject = null;
								JSONArray dataArray_ = null;
								
								if(response != null){
									graphObject = response.getGraphObject();
								
									Log.e("globlescore","CCCCC globlescore 99999 response = " + response + " graphObject =   " + graphObject);
									
									if(graphObject != null){
										Log.e("globlescore","CCCCC globlescore 1110000");
										dataArray_ = (JSONArray) graphObject.getProperty("data");
									
										if(dataArray_ != null){
											int score = 0;
											Log.e("globlescore","CCCCC globlescore 222220000");
											// Only the first entry's score is compared; a missing
											// entry keeps 0. Example: saved 120 and SCORE 150
											// gives 120 < 150, so 150 is posted and the 3001
											// message names it. Saved 200 and SCORE 150 gives
											// "already submitted a higher score". A SCORE of 0
											// gives the zero-score message.
											JSONObject oneData = dataArray_.optJSONObject(0);
											
											if(oneData != null){
												score = oneData.optInt("score");
										
											}
											
											int curScore = m_pthis.getIntent().getExtras().getInt("SCORE");
											Log.e("globlescore","CCCCC globlescore 333330000  saved score ="+score+ "  my score ="+curScore);
											if(score < curScore)
											{
												m_pthis.globlescore(3,curScore);
												m_pthis.errorWorld(3001,"Your score = " + curScore+" is successfully submited.");
												
											}else{
												if(curScore != 0 ) {
													m_pthis.errorWorld(3001,"You have already submitted a higher score.");
													// This return skips the dismiss and finish below,
													// but errorWorld has already done both.
													return;
												}
												else
													m_pthis.errorWorld(3001,"You can't submit Zero score.");
												
											
											}
											dialog.dismiss();
										}
									}
								}
								// Reached on every other path through the callback, including
								// responses without data, so the activity always ends after the
								// request.
								m_pthis.finish();
							}
							});
							request.executeAsync();
		
							}
		}
		catch (Exception ex) {
			m_pthis.errorWorld(26, "Exception"+ex.toString());
			m_pthis.finish();
		}
		return 0;
	}	
	
	private void fetchScoreboardEntries() {

	    String fbAppID = getResources().getString(R.string.facebook_app_id);
	    final Session session = Session.getActiveSession();
	    // GETs "<app id>/scores" with the user, application and score fields as a batch of one.
	    Request scoresGraphPathRequest = Request.newGraphPathRequest(session,
	    		fbAppID + "/scores",

	            new Request.Callback() {
	                @Override
	                public void onCompleted(Response response) {
	        // A null m_pthis means scores were already handed off and the activity finished, so
	        // late responses are ignored.
	        if(m_pthis == null)
	        	return;

	        try{
	        	m_pthis.count++;
	            FacebookRequestError error = response.getError();
	            if (error != null) {
	            	Log.e("response",error.toString());
					m_pthis.errorWorld(27, "Exception"+error.toString());

	            } else if (session == Session.getActiveSession()) {
	                if (response != null) {
	                    GraphObject graphObject = response.getGraphObject();
	                    // A response with no graph object throws here, and the catch below reports
	                    // it as code 271.
	                    JSONArray dataarray = (JSONArray) graphObject.getProperty("data");
	                    
	                    // The score array goes to facebookuse.m_pMainActivity.scoresget; this
	                    // activity then finishes and clears m_pthis. If that reference is null,
	                    // the array is dropped and nothing here finishes the activity.
	                    if(facebookuse.m_pMainActivity != null){
	                    	Log.e("CC", "CCCCC fetchScoreboardEntries");
		                    facebookuse.m_pMainActivity.scoresget(dataarray);
		                    m_pthis.finish();
		                    m_pthis = null;
	                    }

	                }
	            }
	            }catch(Exception ex){
	            	if(m_pthis != null)
	    				m_pthis.errorWorld(271, "Exception"+ex.toString());
	    			
	    		}
	        }
	    }
	    );

	    Bundle param = new Bundle();
	    param.putString("fields", "user,application,score");        
	    scoresGraphPathRequest.setParameters(param);
	    Request.executeBatchAsync(scoresGraphPathRequest);
	}
	
	void registerButtonsOnleaderboard() {
		try
		{
		// Views are found by id in the current content view, so a layout containing them must
		// already be set.
		mEdit   = (EditText)findViewById(R.id.scoreText);
		mEdit.setText("0");
		
		showleaderboard = (Button) findViewById(R.id.showleaderboard);
		showleaderboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	
		submittscore = (Button) findViewById(R.id.updatescore);
		submittscore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEdit != null && mEdit.getText().toString() != null){
					// The parse runs on click, outside this method's try, so its catch does not
					// cover non-numeric text.
					int id  = Integer.parseInt(mEdit.getText().toString());
				}
			}
		});
		
		showmyscore = (Button) findViewById(R.id.myscore);
		showmyscore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		}catch(Exception ex){
			m_pthis.errorWorld(28, "Exception"+ex.toString());
			m_pthis.finish();
		}
	}

	
	   /**
	    * Central exit. Only code 3001 keeps its message, which carries leaderboard results; every
	    * other code sends "Something went wrong!". Codes 5 and 26 reach no native callback.
	    * Example: errorWorld(12, ...) sends the generic text, and errorWorld(26, ...) sends
	    * nothing. It always finishes through m_pthis.
	    */
	   void errorWorld(int errorNumber, String errormsg) {
			Log.e("errorNumber","CCC "+errorNumber);
			  dialog.dismiss();
			  if(errorNumber != 3001){
				  errormsg = "Something went wrong!";	
			  }
		
		if(errorNumber!=5 && errorNumber != 26 ){
			error(errormsg);
		}
		m_pthis.finish();
	}
	
	@Override
	public void onBackPressed() {
		 // The superclass call finishes the activity; if the session exists but never opened, the
		 // user backed out of login, so code 100 reports the generic error.
		 super.onBackPressed();
		if(Session.getActiveSession()!= null && !Session.getActiveSession().isOpened()){
			finish();
			errorWorld(100, "abc");
		}
	}
	
	/**
	 * NONE means idle. POST_PHOTO, POST_STATUS_UPDATE and LIKE_PAGE are dispatched by
	 * handlePendingAction; CALL_FRIENDS has no case there.
	 */
	private enum PendingAction {
		NONE,
		POST_PHOTO,
		POST_STATUS_UPDATE,
		CALL_FRIENDS,
		LIKE_PAGE
	}
}
