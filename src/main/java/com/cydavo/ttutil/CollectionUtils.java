package com.cydavo.ttutil;

import java.util.Collection;

/**
 * Checks on lists; a null list counts as empty.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean hasItems(Collection<?> list) {
        return !isEmpty(list);
    }
}
