/*
 * Puts boolean methods in front of the native secured-video routines. The static block loads three
 * native libraries in this order when the class is first used, before any instance exists.
 * initialize, compatibleDecrypt and compatibleEncrypt first ask isSupportNative, and when it says
 * no they return false without calling any other native. initialize also keeps its key and
 * timestamp in the fields before passing them on.
 */
package com.evterel.mobilecoreane.extensions.securedvideo;

public class SecuredCore {

	private String _sampleKey = "";
	private int _utsTimeStamp = 0;
	
	
	public SecuredCore() {
		
	}
	
	static 
	{
		System.loadLibrary("ssl");
		System.loadLibrary("crypto");
		System.loadLibrary("securedvideo");
	}
	
	
	public boolean isSupport()
	{
		boolean ret = false;
		
		try {
			// Any Exception from the native check is printed and reported as false.
			ret = isSupportNative();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public boolean initialize(String sampleKey, int utsTimeStamp) {
		boolean ret = false;
		
		
		if( isSupportNative() ) 
		{			
			_sampleKey = sampleKey;
			_utsTimeStamp = utsTimeStamp;
			ret = extractKeyNative(_sampleKey, _utsTimeStamp);
		}
		
		
		return ret;
	}
	
	public boolean compatibleDecrypt(String vdoLocalUrl) {
		boolean ret = false;
		if( isSupportNative() ) 
		{			
			ret = compatibleDecryptNative(vdoLocalUrl);
		}
		
		return ret;
	}
	
	public boolean compatibleEncrypt(String vdoLocalUrl) {
		boolean ret = false;
		if( isSupportNative() ) 
		{			
			ret = compatibleEncryptNative(vdoLocalUrl);
		}
		
		return ret;
	}
	
	
	
	public boolean extractKey()
	{
		boolean ret = false;
		
		// Fixed arguments, independent of whatever initialize stored in the fields.
		String s = "SAMPLE_KEY_PLACEHOLDER";
		int uts = 1450252476;
		
		try 
		{
			
			ret = extractKeyNative(s, uts);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();			
		}
		
		
		return ret;
	}
	private native boolean isSupportNative();
	private native boolean extractKeyNative(String vdoCipherKey, int utsCreationTime);
	private native boolean compatibleEncryptNative(String sLocalPathIn);
	private native int checkEncryptionTypeNative(String sLocalPathIn);
	private native boolean compatibleDecryptNative(String sLocalPathIn);
}
