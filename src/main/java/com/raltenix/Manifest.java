/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.raltenix;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.raltenix.permission.C2D_MESSAGE";
    }
}
