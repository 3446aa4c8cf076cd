/*
 * Holds one shared AccessibleObjectHelper, chosen once when the class initialises; callers use
 * impl.makeAccessible and never pick a subclass themselves.
 */
package reflect;

import java.lang.reflect.AccessibleObject;

import com.google.gson.internal.JavaVersion;

public abstract class AccessibleObjectHelper {
    public static final AccessibleObjectHelper impl;

    public abstract void makeAccessible(AccessibleObject accessibleObject);

    // Reflective access works differently before and after Java 9.
    static {
        AccessibleObjectHelper helper;
        // The major version is read through Gson's JavaVersion: for example 8 selects the legacy
        // helper and 11 the modern one.
        if (JavaVersion.getMajorJavaVersion() < 9) {
            helper = new LegacyAccessibleObjectHelper();
        } else {
            helper = new ModernAccessibleObjectHelper();
        }
        impl = helper;
    }
}
