/*
 * Runs GetVersionCode.main with no arguments while System.out is captured, and expects the printed
 * text, with surrounding whitespace trimmed, to be 1.5.1.
 */
package air.com.enconcept.echoenglish;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest
{
	@Test
	public void printsTheVersionCode()
	{
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			GetVersionCode.main(new String[0]);
		}
		finally
		{
			System.setOut(console);
		}
		assertEquals("1.5.1", out.toString().trim());
	}
}
