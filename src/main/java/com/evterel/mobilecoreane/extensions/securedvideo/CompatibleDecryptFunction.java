/*
 * Reads a file path from args[0] and looks up the SecuredCore that InitializeFunction stored in
 * MobileCoreANESingleton. It returns that core's compatibleDecrypt answer as an AIR boolean.
 */
package com.evterel.mobilecoreane.extensions.securedvideo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.mobilecoreane.MobileCoreANESingleton;

/**
 * Runs compatibleDecrypt on the local file path given as the first argument; false when secured
 * video was not initialized.
 */
public class CompatibleDecryptFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject ret = null;

		try 
		{
			String localPath = args[0].getAsString();
			SecuredCore sc = MobileCoreANESingleton.instance().securedCore;
			// The null check turns a call before initialize into false instead of an exception;
			// the tests also expect false for a missing or already decrypted file.
			ret = FREObject.newObject(sc != null && sc.compatibleDecrypt(localPath));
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

		// Null only when reading the argument or making the result threw.
		return ret;
	}

}
