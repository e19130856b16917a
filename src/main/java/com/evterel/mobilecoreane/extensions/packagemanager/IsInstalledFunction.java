/*
 * Answers whether an Android package whose id is the first argument is installed, as a Boolean
 * FREObject. It asks the activity's PackageManager for that package's info. Success means true,
 * and NameNotFoundException means false.
 */
package com.evterel.mobilecoreane.extensions.packagemanager;

import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class IsInstalledFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		FREObject ret = null;
		String appId = "";

		try {
			appId = args[0].getAsString();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		PackageManager manager = context.getActivity().getPackageManager();

		try {
			manager.getPackageInfo(appId, PackageManager.GET_ACTIVITIES);
			// Reaching this line means the lookup found the package. The returned info itself is
			// not used.
			ret = FREObject.newObject(true);
		} catch (PackageManager.NameNotFoundException e) {
			try {
				ret = FREObject.newObject(false);
			} catch (FREWrongThreadException e1) {
				e1.printStackTrace();
			}
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		// Stays null if no Boolean object could be created on this thread.
		return ret;
	}

}
