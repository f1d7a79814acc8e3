/*
 * Throwable type whose generate method returns a new instance, ignoring the throwable passed in.
 */
package com.melvovex.showcases.api;

public class GafThrowable extends Throwable {

    public static GafThrowable generate(Throwable throwable) {
        return new GafThrowable();
    }

}
