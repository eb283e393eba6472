package com.ca9295925.flashlight;

import android.content.Context;
import android.content.pm.PackageManager;

public class utils {

    /**
     * Any exception from the feature query is reported as no flash.
     */
    public static boolean hasFlash(Context context) {

        boolean hasFlash = false;
        try {
            hasFlash = context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH);

        } catch (Exception e) {
        }
        return hasFlash;

    }
}
