/*
 * Checks the Custom Tabs commands in the test host, once with a browser app that offers the Custom
 * Tabs service and once with none installed.
 */
package com.dravevel.webView;

import static org.junit.Assert.assertEquals;

import air.host.HostSession;

import org.junit.Before;
import org.junit.Test;

public class CustomTabsTest extends HostSession
{
	@Before
	public void load()
	{
		run("load com.dravevel.webView.MyExtension");
	}

	@Test
	public void boundBrowserPrefetchesOpensATabAndReportsNavigation()
	{
		run("!browser com.example.browser");
		assertEquals("command -> null\nevent onCustomTabConnected \ncommand -> true\n",
				run("command bindCustomTabsService", "command mayLaunchUrl https://example.org/b"));
		// The tab is a VIEW intent addressed to the bound browser's package; !navigate makes that
		// browser report a navigation, which AIR receives as an event.
		assertEquals("command -> null\nstarted android.intent.action.VIEW https://example.org/c com.example.browser\n"
				+ "event onEmbeddedBrowserNavigationEvent 1\n", run("command openCustomTab https://example.org/c", "!navigate 1"));
		assertEquals("command -> null\nevent onCustomTabDisconnected \n", run("command unbindCustomTabsService"));
	}

	@Test
	public void withoutACustomTabsBrowserNothingBindsAndTheFallbackOpens()
	{
		// With no browser, the fallback's VIEW intent names no package and no connection event
		// appears.
		assertEquals("command -> null\ncommand -> false\ncommand -> null\nstarted android.intent.action.VIEW https://example.org/a null\n",
				run("command bindCustomTabsService", "command mayLaunchUrl https://example.org/b", "command openCustomTab https://example.org/a"));
	}
}
