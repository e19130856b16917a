package com.dravevel.webView.shared;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

/**
 * The connection to a browser's Custom Tabs service; hands its state on to the callback.
 */
public class ServiceConnection extends CustomTabsServiceConnection
{
	private final ServiceConnectionCallback mConnectionCallback;

	public ServiceConnection(ServiceConnectionCallback connectionCallback)
	{
		mConnectionCallback = connectionCallback;
	}

	@Override
	public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client)
	{
		mConnectionCallback.onServiceConnected(client);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		mConnectionCallback.onServiceDisconnected();
	}
}
