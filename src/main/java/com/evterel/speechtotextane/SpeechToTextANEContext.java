/*
 * Publishes the speech recognition functions to the runtime under the names it calls them by. Each
 * getFunctions call builds a fresh map of new function objects. Recognizer state shared between
 * the functions lives in SpeechToTextANESingleton.
 */
package com.evterel.speechtotextane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.evterel.speechtotextane.functions.CancelFunction;
import com.evterel.speechtotextane.functions.DestroyFunction;
import com.evterel.speechtotextane.functions.GetResultFunction;
import com.evterel.speechtotextane.functions.InitializeFunction;
import com.evterel.speechtotextane.functions.IsSupportFunction;
import com.evterel.speechtotextane.functions.StartFunction;
import com.evterel.speechtotextane.functions.StopFunction;

import java.util.HashMap;
import java.util.Map;

public class SpeechToTextANEContext extends FREContext 
{
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		
		Map<String, FREFunction> map = new HashMap<String, FREFunction>();
	    map.put("initASR", new InitializeFunction());
	    map.put("ASRIsSupport", new IsSupportFunction());
	    // This StartFunction object is the recognition listener for every start made through it,
	    // so its fields hold the latest context, language and timeout.
	    map.put("startASR", new  StartFunction());
	    map.put("stopASR", new  StopFunction());
	    map.put("cancelASR", new  CancelFunction());
	    map.put("getResult", new  GetResultFunction());
	    map.put("destroyASR", new  DestroyFunction());
	    
	    return map;
	}

}
