package com.daltedex.touchpal.ai.utils;

import java.util.Collection;

/** Small helpers of the assistant. */
public class Utils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
