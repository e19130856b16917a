/*
 * Lazily creates one shared holder whose securedCore field other code sets and reads.
 */
package com.evterel.mobilecoreane;

import com.evterel.mobilecoreane.extensions.securedvideo.SecuredCore;

public class MobileCoreANESingleton
{

	private static MobileCoreANESingleton _instance = null;

	public SecuredCore securedCore = null;

	/**
	 * Protected, so subclasses and same-package code can still create further instances.
	 */
	protected MobileCoreANESingleton()
	{

	}

	public static MobileCoreANESingleton instance()
	{
		if (_instance == null)
			_instance = new MobileCoreANESingleton();

		return _instance;
	}

}
