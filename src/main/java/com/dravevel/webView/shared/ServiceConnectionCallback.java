package com.dravevel.webView.shared;

import android.support.customtabs.CustomTabsClient;

/**
 * Told when the Custom Tabs service is connected or disconnected.
 */
public interface ServiceConnectionCallback
{
	void onServiceConnected(CustomTabsClient client);

	void onServiceDisconnected();
}
