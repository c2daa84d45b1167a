/*
 * Declares the app's custom permission names as string constants in a nested class.
 */
package com.dorvolin.cyhc;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.dorvolin.cyhc.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.dorvolin.cyhc.permission.MIPUSH_RECEIVE";
	}

}
