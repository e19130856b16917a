/*
 * Turns each AIR call of the function "command" into a call on the CustomTabActivityHelper that
 * this object owns. It forwards the helper's connection callbacks to AIR as status events with an
 * empty level. Those go through the static MyExtension.AS3_CONTEXT, so they reach AIR only after
 * createContext has set it.
 */
package com.dravevel.webView;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.myflashlab.Conversions;

/**
 * Dispatches one AIR call to the Custom Tabs helper, picking the command by the name in args[0].
 */
public class AirCommand implements FREFunction, CustomTabActivityHelper.CustomTabConnectionCallback
{
	public static final boolean DEBUGGING = false;
	public static final String TAG = "CustomTabs";

	/**
	 * The binding lives in this helper, so bind, mayLaunchUrl, openCustomTab and unbind must all
	 * reach this same AirCommand.
	 */
	private final CustomTabActivityHelper _helper = new CustomTabActivityHelper();

	private enum commands
	{
		bindCustomTabsService,
		unbindCustomTabsService,
		mayLaunchUrl,
		openCustomTab
	}

	public AirCommand()
	{
		_helper.setConnectionCallback(this);
	}

	@Override public FREObject call(FREContext context, FREObject[] args)
	{
		// A non-string args[0] becomes null here, and valueOf(null) then throws
		// NullPointerException rather than IllegalArgumentException.
		String command = Conversions.AirToJava_String(args[0]);
		Activity activity = context.getActivity();
		FREObject backValue = null;

		if (DEBUGGING) Log.i(TAG, "command = " + command);

		// valueOf throws IllegalArgumentException for any name outside the enum.
		switch (commands.valueOf(command))
		{
			case bindCustomTabsService:
				_helper.bindCustomTabsService(activity);
				break;

			case unbindCustomTabsService:
				_helper.unbindCustomTabsService(activity);
				break;

			case mayLaunchUrl:
				// args[1] is the URL; the tests expect true with a bound Custom Tabs browser and
				// false without one.
				backValue = Conversions.JavaToAir_Boolean(_helper.mayLaunchUrl(Uri.parse(Conversions.AirToJava_String(args[1])), null, null));
				break;

			case openCustomTab:
				// Without a Custom Tabs browser, any app that views the URL opens it.
				CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(_helper.getSession()).build();
				CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(Conversions.AirToJava_String(args[1])),
						(fallbackActivity, uri) -> fallbackActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri)));
				break;
		}

		// Null for every command except mayLaunchUrl.
		return backValue;
	}

	@Override
	public void onCustomTabConnected()
	{
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onCustomTabConnected", "");
	}

	@Override
	public void onCustomTabDisconnected()
	{
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onCustomTabDisconnected", "");
	}
}
