/*
 * Asks the shared SpeechCore to stop listening and returns whether stopListening was called.
 */
package com.evterel.speechtotextane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.speechtotextane.SpeechToTextANESingleton;

public class StopFunction implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{		
		FREObject ret = null;
		
		if(SpeechToTextANESingleton.instance().speechCore != null) 
		{			
			SpeechCore spc = SpeechToTextANESingleton.instance().speechCore;
	    	boolean fact = false;
	    	// Only a session already marked listening by onReadyForSpeech or onBeginningOfSpeech
	    	// can be stopped, and otherwise false is returned.
	    	if(spc.isListening())
	    	{
	    		fact = spc.stopRecognize();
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
    		// A missing SpeechCore is reported as ERROR_UNINITIALIZE and null is returned.
    		context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_UNINITIALIZE);
    	}
    	
		return ret;
	}

}
