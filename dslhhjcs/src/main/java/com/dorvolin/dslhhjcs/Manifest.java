/*
 * Permission-name constants for C2D_MESSAGE and MIPUSH_RECEIVE, each built on this app's package
 * name.
 */
package com.dorvolin.dslhhjcs;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dorvolin.dslhhjcs.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.dorvolin.dslhhjcs.permission.MIPUSH_RECEIVE";
    }
}
