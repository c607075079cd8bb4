/*
 * Null-tolerant emptiness and membership checks for collections and string arrays.
 */
package com.cydavo.koogeek.ble.protocol;

import android.text.TextUtils;

import java.util.Collection;

/**
 * 集合类工具
 */
public class CollectionUtil {

    public static <E> boolean isCollectionEmpty(Collection<E> collection){
        // A null collection counts as empty.
        if (collection == null || collection.isEmpty())return true;

        return false;
    }

    public static boolean containsString(String[] list, String target){
        // A null list or a null or empty target gives false. Null elements never match, because
        // target.equals(null) is false.
        if (list == null || TextUtils.isEmpty(target))return false;

        for (String s : list) {
            if (target.equals(s)){
                return true;
            }
        }

        return false;
    }
}
