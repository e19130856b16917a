// Stand-in for the AIR runtime's Java API (AIR brings the real one); only the members this project calls.
package com.adobe.fre;

/** An ActionScript value; getAs… give it when it has that type and throw as AIR does when not. */
public class FREObject
{
	private final Object value;

	protected FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	private <T> T as(Class<T> type) throws FRETypeMismatchException
	{
		if (!type.isInstance(value)) throw new FRETypeMismatchException();
		return type.cast(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return as(Boolean.class);
	}

	@Override
	public String toString()
	{
		return String.valueOf(value);
	}
}
