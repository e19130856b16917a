package air.host;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drives an extension through the host program, as its README command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostSession
{
	private final AirHost host = new AirHost();

	/** Runs the lines one by one and gives all that the host printed. */
	protected String run(String... lines)
	{
		StringBuilder out = new StringBuilder();
		for (String line : lines) out.append(host.run(line));
		return out.toString();
	}
}
