/*
 * Shows a bubble level. Tilt is read from the accelerometer, or from the gravity sensor when no
 * accelerometer is listed, and it moves a vertical and a horizontal bubble image and appears as
 * text readings. Each focus gain computes the bubbles' resting pixel positions for the screen
 * density and registers a DevicePositionSensor. Every sensor event stores its x and y in the one
 * MyRunnable and posts it 100 ms later on the main-thread Handler. run turns those values into
 * readings and bubble positions and moves the bubbles from their last positions. onPause
 * unregisters the listener, drops pending runs and puts the bubbles back at rest.
 */
package com.ca9295925.flashlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class ScreenLevel extends Activity {
    private RelativeLayout horizontal_Level, vertical_Level;
    private DevicePositionSensor accSen;
    private SensorManager sensorMgr;
    private Handler mHandler;
    /**
     * One runnable is shared by all sensor events: each event overwrites its values before
     * posting, so whichever post runs next uses the newest reading.
     */
    private MyRunnable runn;
    /**
     * originalVerticalY and originalHorizontalX are the bubbles' resting positions in pixels;
     * lastHorizontalX and lastVerticalY are where the next animation starts, and each run updates
     * them.
     */
    private float originalVerticalY, originalHorizontalX, lastHorizontalX;
    private TextView verticalReading, horizontalReading;
    private TranslateAnimation tAnimateVertical,tAnimateHorizontal;
    private float lastVerticalY;
    private ImageView horizontalImageView, verticalImageView;
    
/**
 * Screen height and width in pixels, set on each focus gain; an hPx above 860 on a high-density
 * screen selects the special case in both density switches.
 */
int hPx,wPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_screen);
        mHandler = new Handler();
        RelativeLayout container = (RelativeLayout) findViewById(R.id.level_screen);

        // Only a display exactly 1280 pixels tall gets the alternate background.
        if (getResources().getDisplayMetrics().heightPixels == 1280 && container != null) {
            container.setBackgroundDrawable(getResources().getDrawable(R.drawable.levelpage1280));
        }
        verticalImageView = (ImageView) findViewById(R.id.vertical_bubble);
        RelativeLayout.LayoutParams verti_param = (RelativeLayout.LayoutParams) verticalImageView.getLayoutParams();

        // Centre rules place both bubbles mid-column before any sensor reading moves them.
        verti_param.addRule(RelativeLayout.CENTER_VERTICAL);

        verticalImageView.setLayoutParams(verti_param);
        horizontalImageView = (ImageView) findViewById(R.id.horizontal_bubble);

        RelativeLayout.LayoutParams hori_param = (RelativeLayout.LayoutParams) horizontalImageView.getLayoutParams();
        hori_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        verticalReading = (TextView) findViewById(R.id.vertical_reading);

        horizontalReading = (TextView) findViewById(R.id.horizontal_reading);

        horizontalImageView.setLayoutParams(hori_param);

        vertical_Level = (RelativeLayout) findViewById(R.id.vertical_level);

        horizontal_Level = (RelativeLayout) findViewById(R.id.horizontal_level);

    }

    @SuppressLint("InlinedApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the listener is registered again each time, after the one
        // from the focus gain before is unregistered. onPause unregisters it.
        if (hasFocus) {

            // densityDpi is matched against exact bucket values, so any other value, such as
            // DENSITY_TV, takes the default branch.
            int densityScale = getResources().getDisplayMetrics().densityDpi;
            hPx = getResources().getDisplayMetrics().heightPixels;
            wPx = getResources().getDisplayMetrics().widthPixels;

            switch (densityScale) {
                case (DisplayMetrics.DENSITY_LOW):
                    // getDimensionPixelOffset returns whole pixels and the division is integer, so
                    // a 300 px column gives 300 / 2 - 50 = 100 as the resting Y.
                    originalVerticalY = getResources().getDimensionPixelOffset(R.dimen.vertical_column_height) / 2 - 50;
                    originalHorizontalX = getResources().getDimensionPixelOffset(R.dimen.horizontal_column_width) / 2 - 35;
                    break;
                case (DisplayMetrics.DENSITY_MEDIUM):
                    originalVerticalY = getResources().getDimensionPixelOffset(R.dimen.vertical_column_height) / 2 - 50;
                    originalHorizontalX = getResources().getDimensionPixelOffset(R.dimen.horizontal_column_width) / 2 - 35;
                    break;

                case (DisplayMetrics.DENSITY_HIGH):
                		// High-density screens taller than 860 px get columns resized to fixed
                		// pixel sizes and fixed resting positions 133 and 96 instead of the
                		// dimension resources; run picks its multipliers 15 and 11 on the same
                		// test, so the two must change together.
                		if(hPx > 860){
                			ViewGroup.LayoutParams  vParams = vertical_Level.getLayoutParams();
                			vParams.height = 620;
                			vParams.width = 50;
                			vertical_Level.setLayoutParams(vParams);
                			RelativeLayout.LayoutParams hParams = (RelativeLayout.LayoutParams) horizontal_Level.getLayoutParams();
                			hParams.height = 50;
                			hParams.width = 470;
                			hParams.topMargin = 56;
                			horizontal_Level.setLayoutParams(hParams);
                		
                		originalVerticalY = 133;
	                    originalHorizontalX = 96;
                		}
                		else
                		{
                			originalVerticalY = getResources().getDimensionPixelOffset(R.dimen.vertical_column_height) / 2 - 50;
                			originalHorizontalX = getResources().getDimensionPixelOffset(R.dimen.horizontal_column_width) / 2 - 40;
                		}
                    break;

                case (DisplayMetrics.DENSITY_XHIGH):
                    // Higher densities divide the same resources by 4 or 5 with different offsets:
                    // a 400 px height at xhigh gives 400 / 4 - 30 = 70.
                    originalVerticalY = getResources().getDimensionPixelOffset(R.dimen.vertical_column_height) / 4 - 30;
                    originalHorizontalX = getResources().getDimensionPixelOffset(R.dimen.horizontal_column_width) / 4 - 30;
                    break;
                case (DisplayMetrics.DENSITY_XXHIGH):
                		originalVerticalY = getResources().getDimensionPixelOffset(R.dimen.vertical_column_height) / 5 + 20;
                        originalHorizontalX = getResources().getDimensionPixelOffset(R.dimen.horizontal_column_width) / 5 + 0;	
                    break;
                default:
                		originalVerticalY = getResources().getDimensionPixelOffset(R.dimen.vertical_column_height) / 3 - 50;
	                    originalHorizontalX = getResources().getDimensionPixelOffset(R.dimen.horizontal_column_width) / 3 - 35;
                    break;

            }

            // Resetting the last positions makes the first animation after a focus gain start from
            // rest.
            lastVerticalY = originalVerticalY;
            lastHorizontalX = originalHorizontalX;

            sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> accSensor = sensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER);
            // If no accelerometer is listed, the gravity sensor list is used instead; both give
            // per-axis values in m/s².
            if (accSensor == null || accSensor.size() < 1) {
                accSensor = sensorMgr.getSensorList(Sensor.TYPE_GRAVITY);
            }
            // This block runs on every focus gain, so the listener from the previous gain is
            // removed first and events are not delivered twice.
            if (accSen != null)
                sensorMgr.unregisterListener(accSen);
            accSen = new DevicePositionSensor();
            runn = new MyRunnable();
            // With neither sensor present nothing is registered, so no run is ever posted.
            if (accSensor != null && accSensor.size() > 0) {
                Sensor sen = accSensor.get(0);
                System.out.println("Sensor name   ===   " + sen.getName());
                sensorMgr.registerListener(accSen, sen, SensorManager.SENSOR_DELAY_UI);

            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listener removal and removeCallbacks come before the reset, so no queued run moves a
        // bubble after it is put back at rest.
        if (sensorMgr != null && accSen != null)
            sensorMgr.unregisterListener(accSen);
        if (mHandler != null && runn != null)
            mHandler.removeCallbacks(runn);

        // setX and setY exist only from API 11; on older platforms the NoSuchMethodError is caught
        // and the reset is skipped.
        try {
            verticalImageView.setY(originalVerticalY);
            horizontalImageView.setX(originalHorizontalX);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

    }

    private class DevicePositionSensor implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            // values[0] and values[1] are the device x and y axis readings; the z value is not
            // used.
            float[] val = event.values;

            Log.d("val", val[0] + "   " + val[1]);
            float x = val[0];
            float y = val[1];

            runn.setX_value(x);
            runn.setY_value(y);
            // Each event posts the same runnable again with a 100 ms delay, matching the animation
            // length in run.
            mHandler.postDelayed(runn, 100);
        }

    }

    private class MyRunnable implements Runnable {

        float x_value, y_value;

        public float getX_value() {
            return x_value;
        }

        public void setX_value(float x_value) {
            this.x_value = x_value;
        }

        public float getY_value() {
            return y_value;
        }

        public void setY_value(float y_value) {
            this.y_value = y_value;
        }

        @Override
        public void run() {

            float x = getX_value();
            float y = getY_value();
            // Tilt is scaled linearly so that 9.8 m/s² shows 90: x = 4.9 gives 4.9 / 9.8 * 90 =
            // 45.00, and readings above 9.8 show more than 90.
            float showx = (float) (x / 9.8 * 90);
            float showy = (float) (y / 9.8 * 90);

            int multiFactorY = 0, multiFactorX = 0;

            // Pixels moved per m/s², chosen by the same density branches as the resting positions
            // in onWindowFocusChanged.
            switch (getResources().getDisplayMetrics().densityDpi) {
                case (DisplayMetrics.DENSITY_LOW):
                    multiFactorY = 12;
                    multiFactorX = 7;
                    break;
                case (DisplayMetrics.DENSITY_MEDIUM):
                    multiFactorY = 10;
                    multiFactorX = 7;
                    break;

                case (DisplayMetrics.DENSITY_HIGH):
                		if(hPx > 860){
                			multiFactorY = 15;
                            multiFactorX = 11;
                		}
                		else{
                			multiFactorY = 22;
                            multiFactorX = 16;
                		}
                    break;

                case (DisplayMetrics.DENSITY_XHIGH):
                    multiFactorY = 20;
                    multiFactorX = 14;
                    break;
                case (DisplayMetrics.DENSITY_XXHIGH):
                		multiFactorY = 28;
                        multiFactorX = 20;	
                    break;

                default:
                		multiFactorY = 18;
                        multiFactorX = 13;
                    break;
            }
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            String yStr = String.format("%.2f", showy);
            String xStr = String.format("%.2f", showx);
            verticalReading.setText("" + yStr);
            horizontalReading.setText("" + xStr);

            // Positive y moves the vertical bubble up and positive x moves the horizontal bubble
            // right: at xhigh with a resting Y of 100, y = 2.0 gives 100 - 20 * 2.0 = 60.
            y = originalVerticalY - multiFactorY * y;
            x = originalHorizontalX + multiFactorX * x;

            /** Android 3.1 and above */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                /**
                 * for Vertical Movement----------------------------------
                 */

                tAnimateVertical = new TranslateAnimation(0, 0, lastVerticalY, y);
                // The animation runs from the previous target to the new one over 100 ms, and the
                // new target becomes the start for the next run.
                lastVerticalY = y;
                tAnimateVertical.setDuration(100);

                verticalImageView.setAnimation(tAnimateVertical);

                try {

                    // animate() needs API 12; if the method is missing, the error is caught and
                    // the view is only redrawn.
                    verticalImageView.animate();
                } catch (NoSuchMethodError e) {

                    e.printStackTrace();

                    verticalImageView.invalidate();
                }

                // Setting X to its own value leaves the vertical bubble's horizontal place
                // unchanged; only Y follows the reading.
                verticalImageView.setX(verticalImageView.getX());
                verticalImageView.setY(y);

                /**
                 * for Horizontal Movement--------------------------------
                 */
                tAnimateHorizontal = new TranslateAnimation(lastHorizontalX, x, 0, 0);
                lastHorizontalX = x;
                tAnimateHorizontal.setDuration(100);
                horizontalImageView.setAnimation(tAnimateHorizontal);

                try {

                    horizontalImageView.animate();
                } catch (NoSuchMethodError e) {

                    e.printStackTrace();

                    horizontalImageView.invalidate();

                }
                horizontalImageView.setX(x);
                // Likewise, the horizontal bubble keeps its Y and only X follows the reading.
                horizontalImageView.setY(horizontalImageView.getY());

            } else {
                RelativeLayout.LayoutParams verticalParams = new RelativeLayout.LayoutParams(verticalImageView.getLayoutParams());
                // Below API 12 the position goes through layout margins, truncated to whole
                // pixels: a target of 60.7 becomes a margin of 60.
                verticalParams.topMargin = (int) y;
                verticalImageView.setLayoutParams(verticalParams);
                RelativeLayout.LayoutParams horizontalParams = new RelativeLayout.LayoutParams(horizontalImageView.getLayoutParams());

                horizontalParams.leftMargin = (int) x;
                horizontalImageView.setLayoutParams(horizontalParams);

                verticalImageView.invalidate();
                horizontalImageView.invalidate();
            }

        }

    }

}
