/*
 * checkOnMainThread has an empty body, so calling it has no effect.
 */
package com.nortevio.jd.utils;

public class ThreadPreconditions {

    public static void checkOnMainThread() {
    }
}
