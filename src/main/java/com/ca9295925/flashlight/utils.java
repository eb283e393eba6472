/*
 * Static helpers: hasFlash asks the package manager whether the device has a camera flash, and
 * startOnClick makes a tap on a view launch another activity.
 */
package com.ca9295925.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

public class utils {

    public static boolean hasFlash(Context context) {

        // Starts false, so an exception from the feature query reports no flash.
        boolean hasFlash = false;
        try {
            hasFlash = context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH);

        } catch (Exception e) {
        }
        return hasFlash;

    }

    /**
     * A tap on the view with the given id starts the given activity.
     */
    public static void startOnClick(final Activity activity, int viewId, final Class<?> target) {
        // The view must already be in the activity's content, or findViewById returns null and
        // this call throws NullPointerException.
        activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, target));
            }
        });
    }
}
