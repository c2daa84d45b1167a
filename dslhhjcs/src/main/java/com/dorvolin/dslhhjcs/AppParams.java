/*
 * Shared static flags: isX5Finish and isX5Loaded are written by MyApplication's X5 callback and
 * read by MainActivity.
 */
package com.dorvolin.dslhhjcs;

public class AppParams {

    public static final boolean AppLogDebug = false;

    public static boolean isX5Finish = false;
    public static boolean isX5Loaded = false;

}
