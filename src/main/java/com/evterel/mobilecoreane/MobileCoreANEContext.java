/*
 * Maps the names the AIR side calls to function objects. Each getFunctions call builds a fresh
 * HashMap with seven entries, one function instance per name.
 */
package com.evterel.mobilecoreane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.evterel.mobilecoreane.extensions.packagemanager.IsInstalledFunction;
import com.evterel.mobilecoreane.extensions.securedvideo.CompatibleDecryptFunction;
import com.evterel.mobilecoreane.extensions.securedvideo.CompatibleEncryptFunction;
import com.evterel.mobilecoreane.extensions.securedvideo.ExtractKeyFunction;
import com.evterel.mobilecoreane.extensions.securedvideo.InitializeFunction;
import com.evterel.mobilecoreane.functions.IsSupportFunction;

import java.util.HashMap;
import java.util.Map;

public class MobileCoreANEContext extends FREContext
{

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// Keys must match the AIR-side call names character for character, including the spelling
		// "securedVideoIntialize".
		functions.put("ANEIsSupport", new IsSupportFunction());
		functions.put("isInstalled", new IsInstalledFunction());
		functions.put("securedVideoIntialize", new InitializeFunction());
		// Two classes are named IsSupportFunction, so the secured-video one is fully qualified to
		// keep it apart from the imported one used for "ANEIsSupport".
		functions.put("securedVideoIsSupport", new com.evterel.mobilecoreane.extensions.securedvideo.IsSupportFunction());
		functions.put("securedVideoCompatibleDecrypt", new CompatibleDecryptFunction());
		functions.put("securedVideoCompatibleEncrypt", new CompatibleEncryptFunction());
		functions.put("securedVideoExtractKey", new ExtractKeyFunction());
		
		return functions;
	}

	@Override
	public void dispose() {}
	
}
