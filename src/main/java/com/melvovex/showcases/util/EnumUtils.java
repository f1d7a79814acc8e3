/*
 * Looks up enum constants by name, ignoring case, or by ordinal, and returns null when nothing
 * matches.
 */
package com.melvovex.showcases.util;

import android.text.TextUtils;

import java.util.Locale;

public class EnumUtils {

    public static <T extends Enum> T from(Class<T> eCls, String name) {

        T[] e = eCls.getEnumConstants();

        // A null or empty name or a non-enum class gives null; both sides are lowercased with
        // Locale.US, so "Active" finds ACTIVE.
        if (e != null && !TextUtils.isEmpty(name)) {
            for (Enum t : e) {
                if (TextUtils.equals(t.name().toLowerCase(Locale.US), name.toLowerCase(Locale.US))) {
                    return (T)t;
                }
            }
            return null;
        }
        return null;
    }

    public static <T extends Enum> T from(Class<T> eCls, int ordinal) {

        T[] e = eCls.getEnumConstants();

        if (e != null && ordinal >= 0 && e.length > ordinal) {
            return e[ordinal];
        }
        return null;
    }
}
