/*
 * Makes a reflected field, method or constructor usable by switching off its access check with
 * setAccessible(true).
 */
package reflect;

import java.lang.reflect.AccessibleObject;

/** Before Java 9: plain setAccessible. */
final class LegacyAccessibleObjectHelper extends AccessibleObjectHelper {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
