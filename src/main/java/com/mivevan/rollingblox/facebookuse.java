/*
 * Starts Facebook features from the game by launching FacebookActivity, with an integer extra
 * choosing the action. CALL_LOGIN is 1. CALL_FRIEND is 2 for friends, 3 for share, 5 for get
 * score, 6 for submit score, 8 for current score, 11 for lives and 12 for a gift URI. likepage
 * instead opens a page in the browser. Each action checks connectivity first and shows an alert
 * dialog instead when no network is up. The main activity is kept in a static field that the
 * static network check also reads.
 */
package com.mivevan.rollingblox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;

import com.facebook.Session;

import java.util.ArrayList;

public class facebookuse
{
	/**
	 * Set by the constructor. isNetworkAvailable reads it, so it must be set before that check can
	 * return true.
	 */
	public static rollingblox m_pMainActivity = null;
	final String Failed_title = "Message";
	final String Failed_msg = "Unable to process the request, please check WIFI or GPRS settings and try again later.";
	@SuppressWarnings("unused")
	String access_token;
	String fb_pagename = "SampleGameStudio";
	String fb_pageid = "YOUR_FACEBOOK_PAGE_ID";
	public facebookuse(rollingblox context)
	{
		m_pMainActivity = context;
	}
	public boolean checklogin()
	{
		// Stays false unless an open session already exists. Offline, or when the login activity
		// is launched, the method returns false right away, whatever the login outcome turns out
		// to be.
		boolean isLogin = false;
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			final Session session = Session.getActiveSession();
			if (session != null && session.isOpened())
			{
				// if the session is already open,
				return true;
			} else
			{
				Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
				intent.putExtra("CALL_LOGIN", 1);
				m_pMainActivity.startActivity(intent);
			}
		}
		return isLogin;
	}
	public void openFriendsWindow()
	{
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
			intent.putExtra("CALL_FRIEND", 2);
			m_pMainActivity.startActivity(intent);
		}
	}
	public void likepage()
	{
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			// Opens the page in a browser through ACTION_VIEW, with a path built from fb_pagename
			// and fb_pageid.
			m_pMainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://touch.facebook.com/pages/"
					+ fb_pagename + "/" + fb_pageid)));
		}
	}
	public void shareStatus(String title, String message, String link)
	{
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			// Title, message and link are packed in this order under the "dtails" key, so the
			// receiver has to read them by position.
			ArrayList<CharSequence> ar = new ArrayList<CharSequence>();
			ar.add(title);
			ar.add(message);
			ar.add(link);
			Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
			intent.putCharSequenceArrayListExtra("dtails", ar);
			intent.putExtra("CALL_FRIEND", 3);
			m_pMainActivity.startActivity(intent);
		}
	}
	public void foundgift(Uri mURI)
	{
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
			intent.putExtra("CALL_FRIEND", 12);
			// The gift URI travels as the intent data rather than as an extra.
			intent.setData(mURI);
			m_pMainActivity.startActivity(intent);
		}
	}
	public void sharelifes()
	{
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
			intent.putExtra("CALL_FRIEND", 11);
			m_pMainActivity.startActivity(intent);
		}
	}
	boolean isLOgin;
	String[] appPermissions = new String[] { "publish_actions" };
	private boolean LoginToFb()
	{
		return isLOgin;
	}
	private void showMsg(String tit, String msg)
	{
		// Cancelable alert whose OK button only closes it. The key listener returns false, so keys
		// keep their default handling.
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(m_pMainActivity);
		dlgAlert.setTitle(tit);
		dlgAlert.setMessage(msg);
		dlgAlert.setCancelable(true);
		dlgAlert.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				return false;
			}
		});
		dlgAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				return;
			}
		});
		dlgAlert.create().show();
	}
	public static boolean isNetworkAvailable(Context context)
	{
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		if (null != context)
		{
			try
			{
				// Same check as in Interstitials: true only for a connected, available active
				// network, and false on a null context or any exception.
				ConnectivityManager connMgr = (ConnectivityManager) m_pMainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
				if (activeInfo != null && activeInfo.isConnected() && activeInfo.isAvailable())
				{
					haveConnectedWifi = true;
				}
			} catch (Exception e)
			{
			}
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
	int getscoreOfplayer()
	{
		// Returns 1 when the score request was launched and 0 when offline. The score itself comes
		// back through request code 1 on the main activity.
		int res = 0;
		if (!isNetworkAvailable(m_pMainActivity))
		{
			showMsg(Failed_title, Failed_msg);
			res = 0;
		} else
		{
			Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
			intent.putExtra("CALL_FRIEND", 5);
			m_pMainActivity.startActivityForResult(intent, 1);
			res = 1;
		}
		return res;
	}
	int SubmitscoreOfplayer(int score)
	{
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
			intent.putExtra("CALL_FRIEND", 6);
			intent.putExtra("SCORE", score);
			m_pMainActivity.startActivityForResult(intent, 1);
		}
		// Returns 0 whether or not the submission activity was started.
		return 0;
	}
	/**
	 * The score argument is unused; only the action code 8 is sent.
	 */
	int getScoreCurrentOfplayer(int score)
	{
		if (!isNetworkAvailable(m_pMainActivity))
			showMsg(Failed_title, Failed_msg);
		else
		{
			// Like the other score calls, this one uses request code 1 and always returns 0.
			Intent intent = new Intent(m_pMainActivity.getApplicationContext(), FacebookActivity.class);
			intent.putExtra("CALL_FRIEND", 8);
			m_pMainActivity.startActivityForResult(intent, 1);
		}
		return 0;
	}
}
