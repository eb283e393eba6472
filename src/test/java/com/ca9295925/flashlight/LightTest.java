/*
 * Robolectric tests for the two light screens. BackLight's torch, toggle and release on pause are
 * read through the static CameraObj state. Its two buttons are checked for the activities they
 * start. BlankScreen is checked for its brightness override.
 */
package com.ca9295925.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LightTest {

    /**
     * CameraObj keeps the camera and isFlashOn in static fields, so each test releases them to
     * keep one test's open camera and flag out of the next. releaseCamera does nothing to a null
     * camera and always clears the flag.
     */
    @After
    public void release() {
        CameraObj.releaseCamera();
    }

    /**
     * Reads the live camera's parameters, so it is only valid while CameraObj holds an open
     * camera; after a pause mCamera is null.
     */
    private String flashMode() {
        return CameraObj.mCamera.getParameters().getFlashMode();
    }

    @Test
    public void backLightTorchTogglesAndIsReleasedOnPause() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // setup runs onCreate and onResume, and onResume opens the camera and turns the torch on,
        // hence TORCH straight away.
        ActivityController<BackLight> controller = Robolectric.buildActivity(BackLight.class).setup();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        // Each tap branches on isFlashOn, so two taps go off and then back to torch.
        controller.get().findViewById(R.id.light_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        controller.get().findViewById(R.id.light_button).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        // The reference is taken first because releaseCamera sets mCamera to null on pause.
        Camera camera = CameraObj.mCamera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(CameraObj.isFlashOn);
    }

    @Test
    public void buttonsOpenMagnifierAndLevel() {
        Activity light = Robolectric.buildActivity(BackLight.class).setup().get();
        light.findViewById(R.id.magnifier).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // level's intent.
        assertEquals(CameraOpen.class.getName(), shadowOf(light).getNextStartedActivity().getComponent().getClassName());
        light.findViewById(R.id.level).performClick();
        assertEquals(ScreenLevel.class.getName(), shadowOf(light).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankScreenIsAtFullBrightness() {
        Activity blank = Robolectric.buildActivity(BlankScreen.class).setup().get();
        // A delta of 0 demands exact equality, which works because the override constant is a
        // fixed float.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                blank.getWindow().getAttributes().screenBrightness, 0f);
    }
}
