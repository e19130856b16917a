/*
 * Loads the barcode extension into the test host before each test and opens the scanner with
 * openCamera. As the lines use them, its arguments are the format list, the beep file, the vibrate
 * flag and the cancel button's label.
 */
package com.dravevel.barcode;

import static org.junit.Assert.assertEquals;

import air.host.HostSession;

import org.junit.Before;
import org.junit.Test;

public class BarcodeTest extends HostSession
{
	@Before
	public void load()
	{
		run("load com.dravevel.barcode.MyExtension");
	}

	@Test
	public void readsAQrCodeThenBeepsVibratesAndCloses()
	{
		assertEquals("command -> true\ncommand -> true\n", run("command isSupported", "command openCamera QR_CODE beep.wav true Close"));
		// The vibration is read only after the screen has closed, so it prints last.
		assertEquals("sound beep.wav\nevent onResult hello-42\nclosed ExBridge\nvibrate 200\n", run("!show QR_CODE hello-42"));
	}

	@Test
	public void ignoresFormatsNotAskedFor()
	{
		run("command openCamera EAN_13,CODE_128 \"\" false Stop");
		// QR_CODE is not among the asked formats, so this frame yields no line and the scanner
		// stays open for the CODE_128 one.
		assertEquals("", run("!show QR_CODE q"));
		assertEquals("event onResult ABC-123\nclosed ExBridge\n", run("!show CODE_128 ABC-123"));
	}

	@Test
	public void cancelButtonTellsAirAndCloses()
	{
		run("command openCamera \"\" \"\" false Back");
		assertEquals("event onCancel \nclosed ExBridge\n", run("!tap Back"));
	}

	@Test
	public void disposeClosesTheScannerAndItsCamera()
	{
		run("command openCamera \"\" \"\" false X");
		assertEquals("command -> null\nclosed ExBridge\nerror java.lang.IllegalStateException: no camera open\n",
				run("command dispose", "!show QR_CODE x"));
	}

	@Test
	public void demoDialogRefusesOpenCameraUntilConfirmed()
	{
		assertEquals("command -> null\ncommand -> false\ncommand -> true\n",
				run("command isTestVersion", "command openCamera \"\" \"\" false X", "!tap OK", "command openCamera \"\" \"\" false X"));
	}
}
