package com.google.android.gms.internal.ads;

import java.io.InputStream;

/**
 * Deprecated, so compilers warn wherever other code uses this type.
 */
@Deprecated
public interface ll<T> {
    T a();

    /**
     * Overload that takes an input stream and returns a T.
     */
    T a(InputStream inputStream);
}
