// Stand-in for the AIR runtime's Java API (AIR brings the real one); only the members this project calls.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/** One extension context; the host sets the activity it hands out and where status events go. */
public abstract class FREContext
{
	public static Activity hostActivity;
	public static BiConsumer<String, String> hostEvents = (code, level) -> { };

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return hostActivity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		hostEvents.accept(code, level);
	}
}
