// Stand-in for the AIR runtime's Java API (AIR brings the real one); only the members this project calls.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception
{
}
