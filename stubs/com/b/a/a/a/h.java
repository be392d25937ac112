// Stand-in for the in-app billing library's purchase details (shipped obfuscated as com.b.a.a.a.h).
package com.b.a.a.a;

public class h {
}
