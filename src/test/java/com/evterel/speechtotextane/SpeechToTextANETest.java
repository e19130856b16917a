/*
 * Runs the SpeechToTextANE functions in the test host, where !ready, !say and !speech-error play
 * the device's recognizer, and each test starts with no SpeechCore in the singleton.
 */
package com.evterel.speechtotextane;

import static org.junit.Assert.assertEquals;

import air.host.HostSession;

import org.junit.Before;
import org.junit.Test;

public class SpeechToTextANETest extends HostSession
{
	@Before
	public void load()
	{
		SpeechToTextANESingleton.instance().speechCore = null;
		run("load com.evterel.speechtotextane.SpeechToTextANE");
	}

	@Test
	public void recognizesAndGivesEveryResult()
	{
		assertEquals("ASRIsSupport -> true\ninitASR -> true\nstartASR -> true\n", run("ASRIsSupport", "initASR", "startASR en-US 3000"));
		// !say splits its text at "|" into alternatives for the results bundle, and getResult
		// returns them all in that order.
		assertEquals("event RECOGNIZE_SUCCESS RESULT\ngetResult -> [hello world, hello word]\n", run("!say hello world|hello word", "getResult"));
	}

	@Test
	public void noMatchBeforeReadyListensAgainWhileLaterErrorsAreReported()
	{
		run("initASR", "startASR en-US 0");
		// 7 is SpeechRecognizer.ERROR_NO_MATCH; before the recognizer is ready it prints nothing,
		// and the next lines show that listening carries on.
		assertEquals("", run("!speech-error 7"));
		assertEquals("stopASR -> true\nevent RECOGNIZE_SUCCESS RESULT\n", run("!ready", "stopASR", "!say stopped"));
		assertEquals("startASR -> true\nevent RECOGNIZE_FAILED ERROR_NO_MATCH\n", run("startASR en-US 0", "!ready", "!speech-error 7"));
		assertEquals("startASR -> true\nevent RECOGNIZE_FAILED ERROR_NETWORK\n", run("startASR en-US 0", "!speech-error 2"));
	}

	@Test
	public void cancelAndDestroyEndTheListening()
	{
		run("initASR", "startASR en-US 0", "!ready");
		// After destroyASR, !ready finds no recognizer listening, and the next startASR still
		// works.
		assertEquals("cancelASR -> true\nstartASR -> true\ndestroyASR -> true\nerror java.lang.IllegalStateException: no recognizer listening\n",
				run("cancelASR", "startASR en-US 0", "destroyASR", "!ready"));
		assertEquals("startASR -> true\nevent RECOGNIZE_SUCCESS RESULT\n", run("startASR en-US 0", "!say again"));
	}

	@Test
	public void callsBeforeInitASRAreUninitialized()
	{
		String uninitialized = "event RECOGNIZE_FAILED ERROR_UNINITIALIZE\n";
		// Each call before initASR sends the ERROR_UNINITIALIZE event first and then returns null.
		assertEquals(uninitialized + "stopASR -> null\n" + uninitialized + "cancelASR -> null\n" + uninitialized + "getResult -> null\n",
				run("stopASR", "cancelASR", "getResult"));
	}
}
