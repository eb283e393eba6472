/*
 * Holds the FLASHLIGHT permission name as a string constant.
 */
package com.ca9295925.flashlight;

public final class Manifest {

    public static final class permission {
        public static final String FLASHLIGHT =
               "android.permission.FLASHLIGHT";
      }
}
