package com.myflashlab;

import com.adobe.fre.FREObject;

/**
 * Converts between AIR's values and Java's; null where AIR's value cannot be read or made.
 */
public class Conversions
{
	public static String AirToJava_String(FREObject value)
	{
		try
		{
			return value.getAsString();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static Boolean AirToJava_Boolean(FREObject value)
	{
		try
		{
			return value.getAsBool();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static FREObject JavaToAir_Boolean(boolean value)
	{
		try
		{
			return FREObject.newObject(value);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
