/*
 * Wraps the device's Android API level with named level constants and two comparisons.
 */
package com.melvovex.showcases.util;

import android.os.Build;

public class Api {

        /**
         * Read once, when the class loads, from Build.VERSION.SDK_INT.
         */
        public static final int LEVEL = Build.VERSION.SDK_INT;

        // android versions, for isMin
        public static final int FROYO                 = 8;
        public static final int GINGERBREAD           = 9;
        public static final int GINGERBREAD_MR1       = 10;
        public static final int HONEYCOMB             = 11;
        public static final int ICS                   = 14;
        public static final int JELLYBEAN             = 16;
        public static final int JELLYBEAN_MR1         = 17;
        public static final int KITKAT                = 19;
        public static final int LOLLIPOP              = 21;

        /**
         * True on this level or newer; on an API 19 device isMin(KITKAT) is true and
         * isMin(LOLLIPOP) false, while is(KITKAT) matches only 19.
         */
        public static boolean isMin(int apiLevel) {
            return LEVEL >= apiLevel;
        }

        public static boolean is(int apiLevel) {
            return LEVEL == apiLevel;
        }

}
