/*
 * Runs a camera preview screen whose capture, flash, zoom, preview and release actions are all
 * calls on the static CameraObj. onCreate wires up three controls: a tap-to-capture layout, a
 * flash toggle shown only on devices that report a flash, and a zoom seek bar. It then hands the
 * surface holder to CameraObj.initForMagnifier, sizes the seek bar from CameraObj.getCameraMaxZoom
 * and starts the preview. An exception anywhere in that setup shows a toast and finishes the
 * activity. The surface callbacks pass each new holder on to CameraObj, and onPause either
 * releases the camera or, after a back press, finishes.
 */
package com.ca9295925.flashlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

public class CameraOpen extends Activity implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    private Camera mCamera;
    /**
     * Static, and set in onCreate to the instance being created, so it refers to the most recently
     * created CameraOpen.
     */
    static CameraOpen _this;
    private RelativeLayout capture_image;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private ImageView flash;
    private SeekBar zoomSeek;
    private Bitmap map;
    private int maxZoom = 1;

    private int currentZoom;
    private boolean isFlashOn = false;

    private boolean isCameraOpen = false;
    boolean isFirstTime = true;
    Camera.Parameters params;
    private boolean backButtonPressed = false;
    private Handler mHandler;


    @Override
    protected void onResume() {
        super.onResume();
        isCameraOpen = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed returns; onPause runs later in the lifecycle and reads
        // this flag to choose finish over releaseCamera.
        backButtonPressed = true;
        CameraObj.setSurfaceHolder(null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_layout);
        capture_image = (RelativeLayout) findViewById(R.id.capture_lay);
        capture_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A failed capture shows a toast and leaves the screen open.
                try {
                    CameraObj.takePicture();
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "There was a problem taking the picture", Toast.LENGTH_SHORT).show();
                }

            }
        });

        currentZoom = 0;
        _this = this;
        try {
            
            if (utils.hasFlash(this)) {
                flash = (ImageView) findViewById(R.id.flash);

                flash.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            System.out.println("Flash   Layout   Touched");
                            // The toggle reads the static CameraObj.isFlashOn, not this activity's
                            // own isFlashOn field, and any exception from either call is dropped.
                            if (!CameraObj.isFlashOn) {
                                CameraObj.turnOnFlash();

                            } else {
                                CameraObj.turnOffFlash();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // Without a flash the icon is still looked up, so the flash.setEnabled calls below
                // have a view, but it is removed from the layout.
                flash = (ImageView) findViewById(R.id.flash);
                flash.setVisibility(View.GONE);
            }
            surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);

            zoomSeek = (SeekBar) findViewById(R.id.camera_zoom_seek);

            zoomSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @SuppressLint("InlinedApi")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                        boolean fromUser) {
                    try {
                      // progress runs from 0 to the max set from getCameraMaxZoom below;
                      // exceptions from handleZoom are dropped.
                      CameraObj.handleZoom(progress);
                        
                    } catch (Exception e) {
                    }
                }
            });
            // The holder is passed here before the surface exists; surfaceCreated and
            // surfaceChanged pass it again once it does.
            CameraObj.initForMagnifier(surfaceHolder);
            flash.setEnabled(true);
            flash.setClickable(true);
            // The zoom limit is read after initForMagnifier and applied to the seek bar before the
            // preview starts.
            int max = CameraObj.getCameraMaxZoom();
            zoomSeek.setMax(max);
            CameraObj.startPreview();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "There was a problem setting up magnifier. You may need to close other camera apps", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

        Log.e("Surface Changed", "format   ==   " + format + ",   width  ===  "
                + width + ", height   ===    " + height);
        CameraObj.setSurfaceHolder(holder);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        CameraObj.setSurfaceHolder(holder);
        Log.e("Surface Created", "");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("Surface Destroyed", "");

    }

    @Override
    protected void onPause() {
        super.onPause();
       
        // This branch finishes only after a back press; on every other pause the camera is
        // released and the activity is not finished.
        if (!backButtonPressed){
        CameraObj.releaseCamera();
        }
    else
    finish();
	
    }

}
