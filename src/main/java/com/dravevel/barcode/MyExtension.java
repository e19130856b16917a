package com.dravevel.barcode;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The initializer AIR creates. Its context maps the one function "command"; AS3_CONTEXT is that
 * context, through which the scanner sends its status events.
 */
public class MyExtension implements FREExtension
{
	public static FREContext AS3_CONTEXT;

	@Override
	public void initialize() {}

	@Override
	public FREContext createContext(String contextType)
	{
		AS3_CONTEXT = new FREContext()
		{
			@Override
			public Map<String, FREFunction> getFunctions()
			{
				Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
				functions.put("command", new AirCommand());
				return functions;
			}

			@Override
			public void dispose() {}
		};
		return AS3_CONTEXT;
	}

	@Override
	public void dispose() {}
}
