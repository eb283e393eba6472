/*
 * Robolectric tests for the magnifier (CameraOpen) and the capture share screen. They cover the
 * preview, zoom, flash button and capture path through CameraObj, and the flash button hidden on
 * devices without a flash. They also cover a camera held elsewhere, and reopening after a stop
 * then release on back. ShareCapturedImage is checked with a JPEG written by the test and with no
 * path at all.
 */
package com.ca9295925.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MagnifierTest {

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class BusyCamera {
        /**
         * Replacing Camera.open with a throwing shadow makes every open fail, as when another app
         * holds the camera.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * Releases the static camera after each test, so a camera left open by one test is not reused
     * by the next.
     */
    @After
    public void release() {
        CameraObj.releaseCamera();
    }

    private static void setFlash(boolean flash) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    @Test
    public void previewZoomFlashAndCapture() {
        setFlash(true);
        // The max zoom is set through a separately opened camera before the magnifier exists. The
        // test relies on the camera the magnifier later opens reporting that value, which then
        // becomes the seek bar's maximum of 30.
        Camera probe = Camera.open(0);
        probe.getParameters().set("max-zoom", 30);
        probe.release();
        CameraOpen magnifier = Robolectric.buildActivity(CameraOpen.class).setup().get();
        Camera camera = CameraObj.mCamera;
        assertTrue(shadowOf(camera).isPreviewing());

        SeekBar zoom = magnifier.findViewById(R.id.camera_zoom_seek);
        assertEquals(30, zoom.getMax());
        // Setting progress to 12 is expected to reach the camera as zoom 12, so seek position and
        // zoom level map one to one.
        zoom.setProgress(12);
        assertEquals(12, camera.getParameters().getZoom());

        magnifier.findViewById(R.id.flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        magnifier.findViewById(R.id.flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // The capture tap goes to CameraObj.takePicture, whose callback writes a timestamped .jpg
        // file and starts ShareCapturedImage with the file's absolute path under "path". The test
        // reads that extra back to check the file exists.
        magnifier.findViewById(R.id.capture_lay).performClick();
        Intent share = shadowOf(magnifier).getNextStartedActivity();
        assertEquals(ShareCapturedImage.class.getName(), share.getComponent().getClassName());
        File picture = new File(share.getStringExtra("path"));
        assertTrue(picture.getName().endsWith(".jpg"));
        assertTrue(picture.isFile());
    }

    @Test
    public void flashViewHiddenWithoutFlash() {
        // With the flash feature off, the flash control is expected to be GONE rather than merely
        // invisible.
        setFlash(false);
        CameraOpen magnifier = Robolectric.buildActivity(CameraOpen.class).setup().get();
        assertEquals(View.GONE, magnifier.findViewById(R.id.flash).getVisibility());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraShowsToastAndCloses() {
        // With open throwing, setup is expected to end with the activity finishing and a toast
        // mentioning the magnifier.
        CameraOpen magnifier = Robolectric.buildActivity(CameraOpen.class).setup().get();
        assertTrue(magnifier.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("magnifier"));
    }

    @Test
    public void cameraReopensOnReturnAndIsReleasedOnBack() {
        ActivityController<CameraOpen> controller = Robolectric.buildActivity(CameraOpen.class).setup();
        // After pause and stop the static camera must be null, so the later surfaceCreated call
        // has to open a new one.
        controller.pause().stop();
        assertEquals(null, CameraObj.mCamera);

        controller.restart().start().resume();
        SurfaceView surface = controller.get().findViewById(R.id.surfaceview);
        // The test calls surfaceCreated itself with the view's holder and expects a fresh camera
        // that previews.
        controller.get().surfaceCreated(surface.getHolder());
        Camera camera = CameraObj.mCamera;
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());

        // Back is expected to release the camera and finish the screen.
        controller.get().onBackPressed();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void sharesTheCapturedJpeg() throws Exception {
        // A real 4x3 JPEG is written so the screen has a decodable file, and the width of 4 shows
        // the bitmap came from it.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareCapturedImage.class)
                .putExtra("path", picture.getAbsolutePath());
        ShareCapturedImage screen = Robolectric.buildActivity(ShareCapturedImage.class, intent).setup().get();

        ImageView image = screen.findViewById(R.id.captured_image);
        assertEquals(4, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());

        screen.findViewById(R.id.share_lay).performClick();
        // Sharing goes through a chooser wrapping an ACTION_SEND of type image/jpeg whose stream
        // is the file's Uri.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tapWithoutPictureSharesNothing() {
        // Built without an intent extra, so no path is given and a tap must start nothing.
        ShareCapturedImage screen = Robolectric.buildActivity(ShareCapturedImage.class).setup().get();
        screen.findViewById(R.id.share_lay).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
