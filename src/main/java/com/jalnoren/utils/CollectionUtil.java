/*
 * Null-tolerant emptiness checks, where a null collection counts as empty.
 */
package com.jalnoren.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNoEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
