package com.evterel.speechtotextane.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.speechtotextane.SpeechToTextANESingleton;

public class InitializeFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{

		FREObject ret = null;

		/* Prepare the return value */
		try
		{
			// The result is built before the core exists, so true comes back even when recognition
			// is unavailable.
			ret = FREObject.newObject(true);
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
			try
			{
				ret = FREObject.newObject(false);
			}
			catch (FREWrongThreadException e1)
			{
				e1.printStackTrace();
			}
		}

		/* Prepare SpeechCore */

		SpeechCore spc = new SpeechCore(context.getActivity().getApplicationContext());

		// Each call stores a new SpeechCore and replaces any previous one, whose recognizer is
		// destroyed first.
		if (SpeechToTextANESingleton.instance().speechCore != null)
		{
			SpeechToTextANESingleton.instance().speechCore.destroy();
		}
		SpeechToTextANESingleton.instance().speechCore = spc;

		return ret;
	}

}
