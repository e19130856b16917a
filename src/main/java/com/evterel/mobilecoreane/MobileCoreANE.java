/*
 * Extension entry point: any context type gets a new MobileCoreANEContext, and initialize and
 * dispose do nothing.
 */
package com.evterel.mobilecoreane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class MobileCoreANE implements FREExtension
{

	@Override
	public void initialize() {}

	@Override
	public FREContext createContext(String contextType) {
		return new MobileCoreANEContext();
	}

	@Override
	public void dispose() {}
}
