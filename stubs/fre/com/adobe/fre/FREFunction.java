// Stand-in for the AIR runtime's Java API (AIR brings the real one); only the members this project calls.
package com.adobe.fre;

/** A function that AIR calls by the name its context maps it to. */
public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
