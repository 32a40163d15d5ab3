/*
 * Constant permission name strings, grouped under a nested permission class for reference
 * elsewhere.
 */
package com.ixmeto.moveonapplic;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixmeto.moveonapplic.permission.C2D_MESSAGE";
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
