/*
 * Each call builds a new SecuredCore, runs its extractKey and returns that boolean to the runtime,
 * or null if the result object cannot be created on this thread.
 */
package com.evterel.mobilecoreane.extensions.securedvideo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class ExtractKeyFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;
		
		try 
		{
			SecuredCore sc = new SecuredCore();
			boolean isExtractKey = sc.extractKey();
			ret = FREObject.newObject(isExtractKey);
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
}
