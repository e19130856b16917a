package com.dravevel.webView.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;

import java.util.ArrayList;
import java.util.List;

public class CustomTabsHelper
{
	/**
	 * @return the package of a browser that offers the Custom Tabs service, the default browser
	 * first, or null when none does.
	 */
	public static String getPackageNameToUse(Context context)
	{
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		List<String> browsers = new ArrayList<String>();
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(viewIntent, 0))
		{
			browsers.add(info.activityInfo.packageName);
		}
		return CustomTabsClient.getPackageName(context, browsers);
	}
}
