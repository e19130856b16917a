/*
 * Every requested context type gets a new SpeechToTextANEContext, and initialize and dispose do
 * nothing.
 */
package com.evterel.speechtotextane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SpeechToTextANE implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new SpeechToTextANEContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
