/*
 * Copies the recognition results held by the shared SpeechCore into a new AIR Array, one string
 * per element in list order, for AIR's getResult call.
 */
package com.evterel.speechtotextane.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.evterel.speechtotextane.SpeechToTextANESingleton;

import java.util.ArrayList;

public class GetResultFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREArray ret = null;

		// Without initASR, sends ERROR_UNINITIALIZE and returns null. With no stored result, returns
		// null.
		if (SpeechToTextANESingleton.instance().speechCore != null)
		{
			ArrayList<String> result = SpeechToTextANESingleton.instance().speechCore.getResult();
			if (result != null)
			{
				try
				{
					// The Array is sized to the list, so an empty list gives an empty Array, not
					// null.
					ret = FREArray.newArray(result.size());
					for (int i = 0; i < result.size(); i++)
					{
						ret.setObjectAt(i, FREObject.newObject(result.get(i)));
					}
				}
				catch (FREInvalidObjectException e)
				{
					// If setting an element throws, the partly filled Array is still returned.
					e.printStackTrace();
				}
				catch (FRETypeMismatchException e)
				{
					e.printStackTrace();
				}
				catch (FREWrongThreadException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			// The caller gets null either way, so only this event tells an uninitialized
			// recognizer from a missing result.
			context.dispatchStatusEventAsync(SpeechCore.SPEECH_EXTENSION_ERROR, SpeechCore.ERROR_UNINITIALIZE);
		}

		return ret;
	}

}
