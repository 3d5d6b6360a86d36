/*
 * Returns a class's simple name, or the text "null" when the object or class is null.
 */
package org.pelrirel.android.v6.util;

public final class ClassNameUtil {
    public static String simpleNameOf(Object object) {
        String name = "null";
        if (object != null) {
            name = ClassNameUtil.simpleNameOf(object.getClass());
        }
        return name;
    }

    public static String simpleNameOf(Class clazz) {
        String name = "null";
        if (clazz != null) {
            // Anonymous classes have an empty simple name, so this returns "" for them.
            name = clazz.getSimpleName();
        }
        return name;
    }
}
