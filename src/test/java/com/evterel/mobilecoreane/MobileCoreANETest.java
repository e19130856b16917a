/*
 * Runs the MobileCoreANE functions in the test host: the support checks, installed app lookups,
 * and the secured video functions. The video functions work on real files in a temporary folder
 * that JUnit deletes after each test.
 */
package com.evterel.mobilecoreane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import air.host.HostSession;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MobileCoreANETest extends HostSession
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void load()
	{
		// The singleton is static and outlives a test, so clearing it makes each test start as if
		// securedVideoIntialize had never run.
		MobileCoreANESingleton.instance().securedCore = null;
		run("load com.evterel.mobilecoreane.MobileCoreANE");
	}

	@Test
	public void reportsSupportAndInstalledApps()
	{
		// !install adds the package to Robolectric's package manager, so only com.example.notes is
		// found.
		assertEquals("ANEIsSupport -> true\nsecuredVideoIsSupport -> true\nisInstalled -> true\nisInstalled -> false\n",
				run("ANEIsSupport", "securedVideoIsSupport", "!install com.example.notes", "isInstalled com.example.notes",
						"isInstalled com.example.absent"));
	}

	@Test
	public void encryptsAndDecryptsAFileInPlace() throws Exception
	{
		File clip = folder.newFile("clip.mp4");
		byte[] video = "frames of a video".getBytes();
		Files.write(clip.toPath(), video);

		// The quoted "my key" reaches the function as one string and 1450252476 as an int; a
		// second encrypt of the same file must answer false.
		assertEquals("securedVideoIntialize -> true\nsecuredVideoCompatibleEncrypt -> true\nsecuredVideoCompatibleEncrypt -> false\n",
				run("securedVideoIntialize \"my key\" 1450252476", "securedVideoCompatibleEncrypt " + clip, "securedVideoCompatibleEncrypt " + clip));
		// The file is encrypted in place: the word "video" no longer appears in its bytes.
		assertFalse(new String(Files.readAllBytes(clip.toPath())).contains("video"));
		assertEquals("securedVideoCompatibleDecrypt -> true\nsecuredVideoCompatibleDecrypt -> false\n",
				run("securedVideoCompatibleDecrypt " + clip, "securedVideoCompatibleDecrypt " + clip));
		assertArrayEquals(video, Files.readAllBytes(clip.toPath()));
		assertEquals("securedVideoExtractKey -> true\n", run("securedVideoExtractKey"));
	}

	@Test
	public void refusesBeforeInitializeAndForAMissingFile() throws Exception
	{
		File clip = folder.newFile("clip.mp4");
		String refused = "securedVideoCompatibleEncrypt -> false\nsecuredVideoCompatibleDecrypt -> false\n";
		assertEquals(refused, run("securedVideoCompatibleEncrypt " + clip, "securedVideoCompatibleDecrypt " + clip));
		run("securedVideoIntialize key 1");
		File missing = new File(folder.getRoot(), "missing.mp4");
		// Even after initialize, a missing path answers false, and neither call may create the
		// file.
		assertEquals(refused, run("securedVideoCompatibleEncrypt " + missing, "securedVideoCompatibleDecrypt " + missing));
		assertFalse(Arrays.asList(folder.getRoot().list()).contains("missing.mp4"));
	}
}
