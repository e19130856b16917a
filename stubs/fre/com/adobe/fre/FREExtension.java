// Stand-in for the AIR runtime's Java API (AIR brings the real one); only the members this project calls.
package com.adobe.fre;

/** The initializer AIR creates first: initialize(), then createContext(type). */
public interface FREExtension
{
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
