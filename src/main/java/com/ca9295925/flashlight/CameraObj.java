package com.ca9295925.flashlight;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the one open back camera for the magnifier and the flashlight: preview, zoom, torch and
 * capture all go through its static methods.
 */
public class CameraObj {

    static boolean isFlashOn = false;
    static Camera mCamera;

    /**
     * Opens the back camera unless one is open, and shows its preview on the holder.
     */
    public static void initForMagnifier(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
        }
        mCamera.setPreviewDisplay(holder);
    }

    public static void startPreview() {
        mCamera.startPreview();
    }

    public static int getCameraMaxZoom() {
        return mCamera.getParameters().getMaxZoom();
    }

    public static void handleZoom(int progress) {
        Camera.Parameters params = mCamera.getParameters();
        params.setZoom(progress);
        mCamera.setParameters(params);
    }

    public static void turnOnFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        isFlashOn = true;
    }

    public static void turnOffFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        isFlashOn = false;
    }

    private static void setFlashMode(String mode) {
        Camera.Parameters params = mCamera.getParameters();
        params.setFlashMode(mode);
        mCamera.setParameters(params);
    }

    /**
     * Writes the JPEG to a new file and opens ShareCapturedImage with its "path".
     */
    public static void takePicture() {
        mCamera.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File dir = CameraOpen._this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, "magnified_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                } catch (IOException e) {
                    Log.e("CameraObj", "Picture not saved", e);
                    return;
                }
                Intent i = new Intent(CameraOpen._this, ShareCapturedImage.class);
                i.putExtra("path", file.getAbsolutePath());
                CameraOpen._this.startActivity(i);
            }
        });
    }

    /**
     * Stops the preview and frees the camera, which also turns the LED off.
     */
    public static void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        isFlashOn = false;
    }

    /**
     * Null releases the camera. A holder becomes the preview display; when the camera was
     * released on pause it is opened again on that holder and previews.
     */
    public static void setSurfaceHolder(SurfaceHolder holder) {
        if (holder == null) {
            releaseCamera();
            return;
        }
        boolean reopen = mCamera == null;
        try {
            initForMagnifier(holder);
            if (reopen) {
                startPreview();
            }
        } catch (Exception e) {
            Log.e("CameraObj", "Camera not set on the surface", e);
        }
    }
}
