package com.ca9295925.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Flashlight for devices with a camera flash: the LED is on while the screen is up, and a tap
 * switches it off and on.
 */
public class BackLight extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_light);
        findViewById(R.id.light_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (!CameraObj.isFlashOn) {
                        CameraObj.turnOnFlash();
                    } else {
                        CameraObj.turnOffFlash();
                    }
                } catch (Exception e) {
                }
            }
        });
        utils.startOnClick(this, R.id.magnifier, CameraOpen.class);
        utils.startOnClick(this, R.id.level, ScreenLevel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened with no preview display, only for its LED.
        try {
            CameraObj.initForMagnifier(null);
            CameraObj.turnOnFlash();
            CameraObj.startPreview();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "The flash could not be turned on. You may need to close other camera apps", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera for the magnifier and other apps.
        CameraObj.releaseCamera();
    }
}
