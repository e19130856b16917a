/*
 * Constants for the scanner; ExBridge writes its error logs under TAG.
 */
package com.dravevel.barcode;

public class ExConsts
{
	public static final boolean DEBUGGING = false;
	public static final String TAG = "Barcode";
}
