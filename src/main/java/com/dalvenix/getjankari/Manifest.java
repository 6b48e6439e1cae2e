package com.dalvenix.getjankari;

/**
 * Holds the GCM C2D_MESSAGE permission name.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalvenix.getjankari.permission.C2D_MESSAGE";
    }


}
