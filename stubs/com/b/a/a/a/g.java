// Stand-in for the in-app billing library's product listing (shipped obfuscated as com.b.a.a.a.g).
package com.b.a.a.a;

public class g {
	/** The price as the store shows it. */
	public String o;
}
