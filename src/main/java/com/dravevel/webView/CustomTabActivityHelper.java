package com.dravevel.webView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.customtabs.CustomTabsCallback;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.util.Log;

import com.dravevel.webView.shared.CustomTabsHelper;
import com.dravevel.webView.shared.ServiceConnection;
import com.dravevel.webView.shared.ServiceConnectionCallback;

import java.util.List;

/**
 * This is a helper class to manage the connection to the Custom Tabs Service.
 */
public class CustomTabActivityHelper implements ServiceConnectionCallback
{
	private CustomTabsClient mCustomTabsClient;
	private CustomTabsSession mCustomTabsSession;
	private CustomTabsServiceConnection mConnection;
	private CustomTabConnectionCallback mConnectionCallback;
	
	/**
	 * Opens the URL on a Custom Tab if possible. Otherwise falls back to the given fallback.
	 * @param activity The host activity.
	 * @param customTabsIntent a CustomTabsIntent to be used if Custom Tabs is available.
	 * @param uri the Uri to be opened.
	 * @param fallback a CustomTabFallback to be used if Custom Tabs is not available.
	 */
	public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback)
	{
		String packageName = CustomTabsHelper.getPackageNameToUse(activity);
		
		// If we cant find a package name, it means theres no browser that supports Chrome Custom Tabs installed. So, we use the fallback.
		if (packageName == null)
		{
			// With no fallback, nothing opens and no error is raised.
			if (fallback != null)
			{
				fallback.openUri(activity, uri);
			}
		}
		else
		{
			// On API 22 and later, the referrer extra carries this app's package name as an
			// android-app URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.getPackageName()));
			// Pinning the package sends the launch to the browser found above rather than to a
			// chooser.
			customTabsIntent.intent.setPackage(packageName);
			customTabsIntent.launchUrl(activity, uri);
		}
	}
	
	public CustomTabActivityHelper() { }
	
	/**
	 * Binds the Activity to the Custom Tabs Service.
	 * @param activity the activity to be binded to the service.
	 */
	public void bindCustomTabsService(Activity activity)
	{
		// Already bound, connected or not, so no second bind is made.
		if (mConnection != null) return;
		String packageName = CustomTabsHelper.getPackageNameToUse(activity);
		
		// No supporting browser means the helper stays unbound and mayLaunchUrl returns false.
		if (packageName == null) return;
		else
		{
			mConnection = new ServiceConnection(this);
			CustomTabsClient.bindCustomTabsService(activity, packageName, mConnection);
		}
	}
	
	/**
	 * Unbinds the Activity from the Custom Tabs Service.
	 * @param activity the activity that is connected to the service.
	 */
	public void unbindCustomTabsService(Activity activity)
	{
		Log.i("webview", "unbindCustomTabsService");
		// Nothing is bound, so unbindService is not called.
		if (mConnection == null) return;
		
		activity.unbindService(mConnection);
		// Clearing the client and session lets a later bind and getSession start fresh.
		mCustomTabsClient = null;
		mCustomTabsSession = null;
		mConnection = null;
	}

	/**
	 * @return a Custom Tabs Session.
	 */
	public CustomTabsSession getSession()
	{
		Log.i("webview", "newSession");
		
		// With no client the cached session is discarded, so each new connection gets its own
		// session.
		if (mCustomTabsClient == null)
		{
			mCustomTabsSession = null;
		}
		else if (mCustomTabsSession == null)
		{
			// Created once per client and cached, and each navigation code is sent to AIR as a
			// decimal string.
			mCustomTabsSession = mCustomTabsClient.newSession(new CustomTabsCallback()
			{
				/**
				 * Dispatches navigation events to the AIR side
				 */
				@Override
				public void onNavigationEvent(int navigationEvent, Bundle extras)
				{
					if(AirCommand.DEBUGGING) Log.w(AirCommand.TAG, "onNavigationEvent: Code = " + navigationEvent);
					MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onEmbeddedBrowserNavigationEvent", ""+navigationEvent);
				}
			});
		}
		
		return mCustomTabsSession;
	}
	
	/**
	 * Register a Callback to be called when connected or disconnected
	 * @param connectionCallback the listener to be called when connected or disconnected.
	 */
	public void setConnectionCallback(CustomTabConnectionCallback connectionCallback)
	{
		this.mConnectionCallback = connectionCallback;
	}
	
	/**
	 * A fallback for opening the Uri when Custom Tabs is not available.
	 */
	public interface CustomTabFallback
	{
		public void openUri(Activity activity, Uri uri);
	}
	
	/**
	 * A Callback for when the service is connected or disconnected.
	 */
	public interface CustomTabConnectionCallback
	{
		public void onCustomTabConnected();
		
		public void onCustomTabDisconnected();
	}
	
	/**
	 * Tells the browser of a likely future navigation; returns false when not connected.
	 */
	public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles)
	{
		boolean chk = false;
		if (mCustomTabsClient != null)
		{
			CustomTabsSession session = getSession();
			if (session != null)
			{
				chk = session.mayLaunchUrl(uri, extras, otherLikelyBundles);
			}
		}
		return chk;
	}
	
	@Override
	public void onServiceConnected(CustomTabsClient client)
	{
		Log.i("webview", "onServiceConnected");
		
		mCustomTabsClient = client;
		// The warmup result is only logged, and the connected callback fires either way.
		boolean chk = mCustomTabsClient.warmup(0);
		Log.i("webview", "warmup result = " + chk);
		
		if (mConnectionCallback != null)
		{
			mConnectionCallback.onCustomTabConnected();
		}
	}

	@Override
	public void onServiceDisconnected()
	{
		Log.i("webview", "onServiceDisconnected");
		
		// The session is left in place, but getSession drops it on its next call because the
		// client is now null. The binding stays until unbind, so the service can connect again.
		mCustomTabsClient = null;
		
		if (mConnectionCallback != null)
		{
			mConnectionCallback.onCustomTabDisconnected();
		}
	}
}
