/*
 * Cancels a running recognition on the shared SpeechCore and returns whether the recognizer's
 * cancel call succeeded.
 */
package com.evterel.speechtotextane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.speechtotextane.SpeechToTextANESingleton;

public class CancelFunction implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{		
		FREObject ret = null;
		

		if(SpeechToTextANESingleton.instance().speechCore != null) 
		{			
			SpeechCore spc = SpeechToTextANESingleton.instance().speechCore;
	    	boolean fact = false;
	    	// When the core is not marked listening, nothing is cancelled and false is returned.
	    	if(spc.isListening())
	    	{
	    		fact = spc.cancelRecognize();
	    	}
	    	
	    	try 
	    	{
				ret = FREObject.newObject(fact);
			} 
	    	catch (FREWrongThreadException e) 
	    	{
				e.printStackTrace();
			}
		}
    	else
    	{
    		// Without a SpeechCore the call only reports ERROR_UNINITIALIZE as a status event and
    		// returns null.
    		context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_UNINITIALIZE);
    	}
    	
		return ret;
	}

}
