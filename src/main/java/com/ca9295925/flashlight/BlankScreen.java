/*
 * Fills the screen with the blank_screen layout and forces this window to full brightness. It then
 * passes the magnifier and level buttons to utils.startOnClick with CameraOpen and ScreenLevel.
 */
package com.ca9295925.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Light for devices without a camera flash: a white screen at full brightness.
 */
public class BlankScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_screen);
        // The override is written into this window's own attributes, so it lasts only while this
        // screen shows and leaves the system brightness setting unchanged.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
        utils.startOnClick(this, R.id.magnifier, CameraOpen.class);
        utils.startOnClick(this, R.id.level, ScreenLevel.class);
    }
}
