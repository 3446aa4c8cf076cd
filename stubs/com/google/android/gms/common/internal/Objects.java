// Stand-in for Google Play services' Objects helper (play-services-basement is not served by Maven
// Central): equal() as java.util.Objects.equals.
package com.google.android.gms.common.internal;

public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
