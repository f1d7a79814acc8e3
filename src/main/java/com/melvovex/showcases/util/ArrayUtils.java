/*
 * Converts between boxed collections and primitive or string arrays, and joins two arrays. Each
 * converter returns an empty array for null input, and the collection ones also do so for empty
 * input.
 */
package com.melvovex.showcases.util;

import java.lang.reflect.Array;
import java.util.Collection;

public class ArrayUtils {

    // turn a list of longs into a string array
    public static String[] toStringArray(long... list) {
        String[] retval;
        // An explicit null passed as the varargs array yields an empty array rather than null.
        if (list == null)
            retval = new String[] {};
        else {
            retval = new String[list.length];
            for (int i = 0, len = retval.length; i < len; ++i)
                retval[i] = String.valueOf(list[i]);
        }
        return retval;
    }

    public static long[] toArray(Collection<Long> list) {
        long[] retval;
        if (list == null || list.isEmpty())
            retval = new long[]{};
        else{
            Object[] input = list.toArray();
            int len = input.length;
            retval = new long[len];
            for (int i=0; i<len; i++){
                // Values come out in the order the collection's toArray gives them.
                retval[i] = ((Number) input[i]).longValue();
            }
        }
        return retval;
    }

    public static String[] toStringArray(Collection<String> list) {
        String[] retval;
        if (list == null || list.isEmpty())
            retval = new String[]{};
        else{
            Object[] input = list.toArray();
            int len = input.length;
            retval = new String[len];
            for (int i=0; i<len; i++){
                retval[i] = input[i].toString();
            }
        }
        return retval;
    }

    public static <T> T[] concat(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }


}
