/*
 * Tells the runtime the extension is supported by always creating true. The result is null only if
 * that object cannot be created on this thread.
 */
package com.evterel.mobilecoreane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsSupportFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject ret = null;
		
		try {
			ret = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

}
