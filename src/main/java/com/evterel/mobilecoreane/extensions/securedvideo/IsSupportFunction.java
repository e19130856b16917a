/*
 * Reports SecuredCore's native support check to the runtime as a Boolean.
 */
package com.evterel.mobilecoreane.extensions.securedvideo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsSupportFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject ret = null;
		
		SecuredCore sc = new SecuredCore();
		
		try {
			ret = FREObject.newObject(sc.isSupport());
		} catch (FREWrongThreadException e) {
			// Falls back to false, and if that also fails on the wrong thread, the call returns
			// null.
			try {
				ret = FREObject.newObject(false);
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		}
		
		return ret;
	}

}
