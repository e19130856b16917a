/*
 * Holds the SpeechCore shared by all speech functions. instance() creates the holder on its first
 * call and returns that same object afterwards.
 */
package com.evterel.speechtotextane;

import com.evterel.speechtotextane.functions.SpeechCore;

public class SpeechToTextANESingleton 
{
	private static SpeechToTextANESingleton _instance = null;
	
	public SpeechCore speechCore = null; 
	
	protected SpeechToTextANESingleton(){}
	
	public static SpeechToTextANESingleton instance()
	{
		if (_instance == null) 
		{
			_instance = new SpeechToTextANESingleton();
		}		
			
        return _instance;
	}
}
