/*
 * Destroys the shared SpeechCore's recognizer and returns whether that happened. The SpeechCore
 * stays in the singleton, so a later start creates a fresh recognizer.
 */
package com.evterel.speechtotextane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.speechtotextane.SpeechToTextANESingleton;

public class DestroyFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject ret = null;

		/* Prepare the return value */
		if(SpeechToTextANESingleton.instance().speechCore != null) 
		{			
			SpeechCore spc = SpeechToTextANESingleton.instance().speechCore;
    		// Returns false when no recognizer is held, for example after onResults already
    		// destroyed it.
    		boolean fact = spc.destroy();
    		try 
    		{
				ret = FREObject.newObject(fact);
			} 
    		catch (FREWrongThreadException e) 
			{
				e.printStackTrace();
			}
    	}
    	
		// the return object can be null if necessary
		return ret;
	}
}
