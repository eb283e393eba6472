/*
 * Checks that MainActivity picks its first screen by the camera flash feature: BackLight when the
 * device reports a flash, BlankScreen when it does not. Either way MainActivity finishes after
 * starting that screen.
 */
package com.ca9295925.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sets the flash feature on the shared package manager shadow, then builds a fresh
     * MainActivity. Only the first intent it starts is compared, so the two calls in one test
     * check each branch independently.
     */
    private void assertLaunches(boolean flash, Class<?> screen) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void opensBackLightWithFlashAndBlankScreenWithout() {
        assertLaunches(true, BackLight.class);
        assertLaunches(false, BlankScreen.class);
    }
}
