/*
 * Holds process-wide flags: one constant log switch and two mutable booleans.
 */
package com.dorvolin.cyhc;

public class AppParams {
    //打印log开关
    public static final boolean AppLogDebug = false;
    public static boolean isX5Loaded = false;
    public static boolean isX5Finish = false;
}
