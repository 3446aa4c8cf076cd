package reflect;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.AccessibleObject;

/** Java 9 and later: Gson's accessor, which gets past module checks where it can. */
final class ModernAccessibleObjectHelper extends AccessibleObjectHelper {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        ReflectionAccessor.getInstance().makeAccessible(accessibleObject);
    }
}
