/*
 * Emptiness test for any object, checked case by case against the common container kinds.
 */
package com.youth.xframe.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class XEmptyUtils {

    /**
     * True for null, an empty CharSequence, collection, map or array.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        // Array.getLength also handles primitive arrays, which cannot be cast to Object[].
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        // Any other object, a number included, counts as non-empty.
        return false;
    }
}
