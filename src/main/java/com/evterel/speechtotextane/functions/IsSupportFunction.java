/*
 * Reports whether the platform offers speech recognition, using a throwaway SpeechCore on the
 * application context. The shared SpeechCore in the singleton is left untouched.
 */
package com.evterel.speechtotextane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsSupportFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject ret = null;

		/* Prepare the return value */
		
		SpeechCore spc = new SpeechCore(context.getActivity().getApplicationContext());
		
		try
		{
			ret = FREObject.newObject(spc.isRecognitionAvailable());
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
			// If the result object fails on this thread, false is tried, and null is returned if
			// that fails too.
			try
			{
				ret = FREObject.newObject(false);
			}
			catch (FREWrongThreadException e1)
			{
				e1.printStackTrace();
			}
		}

		return ret;
	}

}
