/*
 * Holds the app's custom permission name as a string constant.
 */
package com.ixnonix.soutalkhaleej;

public final class Manifest {


    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixnonix.soutalkhaleej.permission.C2D_MESSAGE";

    }

}
