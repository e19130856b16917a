// Stand-in for the AIR runtime's Java API (AIR brings the real one); only the members this project calls.
package com.adobe.fre;

import java.util.Arrays;

/** An ActionScript Array of a fixed number of elements. */
public class FREArray extends FREObject
{
	private final FREObject[] elements;

	private FREArray(int numElements)
	{
		super(null);
		elements = new FREObject[numElements];
	}

	public static FREArray newArray(int numElements) throws FREWrongThreadException
	{
		return new FREArray(numElements);
	}

	public void setObjectAt(long index, FREObject value) throws FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException
	{
		if (index < 0 || index >= elements.length) throw new FREInvalidObjectException();
		elements[(int) index] = value;
	}

	@Override
	public String toString()
	{
		return Arrays.toString(elements);
	}
}
