package com.evterel.mobilecoreane.extensions.securedvideo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.mobilecoreane.MobileCoreANESingleton;

/**
 * Takes the sample key and its UTC time stamp, keeps a new SecuredCore in the singleton for the
 * encrypt and decrypt functions, and returns what its initialize returns.
 */
public class InitializeFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;

		try 
		{
			String sampleKey = args[0].getAsString();
			int utsTimeStamp = args[1].getAsInt();

			SecuredCore sc = new SecuredCore();
			MobileCoreANESingleton.instance().securedCore = sc;
			ret = FREObject.newObject(sc.initialize(sampleKey, utsTimeStamp));
		} 
		catch (FRETypeMismatchException e) 
		{
			e.printStackTrace();
		} 
		catch (FREInvalidObjectException e) 
		{
			e.printStackTrace();
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}

		return ret;
	}

}
