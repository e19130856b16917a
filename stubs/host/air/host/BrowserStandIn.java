// Stand-in for a browser's Custom Tabs service (no browser here), installed by the host's
// "!browser" line: it answers warm-up, sessions and mayLaunchUrl, and reports the navigation
// events that "!navigate" asks for on the sessions it opened.
package air.host;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsService;
import android.support.customtabs.CustomTabsSessionToken;

import java.util.ArrayList;
import java.util.List;

public class BrowserStandIn extends CustomTabsService
{
	private final List<CustomTabsSessionToken> sessions = new ArrayList<>();

	void navigate(int navigationEvent)
	{
		for (CustomTabsSessionToken session : sessions) session.getCallback().onNavigationEvent(navigationEvent, null);
	}

	@Override
	protected boolean warmup(long flags)
	{
		return true;
	}

	@Override
	protected boolean newSession(CustomTabsSessionToken session)
	{
		return sessions.add(session);
	}

	@Override
	protected boolean mayLaunchUrl(CustomTabsSessionToken session, Uri url, Bundle extras, List<Bundle> otherLikelyBundles)
	{
		return sessions.contains(session);
	}

	@Override
	protected Bundle extraCommand(String commandName, Bundle args)
	{
		return null;
	}

	@Override
	protected boolean updateVisuals(CustomTabsSessionToken session, Bundle bundle)
	{
		return false;
	}

	@Override
	protected boolean requestPostMessageChannel(CustomTabsSessionToken session, Uri postMessageOrigin)
	{
		return false;
	}

	@Override
	protected int postMessage(CustomTabsSessionToken session, String message, Bundle extras)
	{
		return RESULT_FAILURE_DISALLOWED;
	}

	@Override
	protected boolean validateRelationship(CustomTabsSessionToken session, int relation, Uri origin, Bundle extras)
	{
		return false;
	}
}
