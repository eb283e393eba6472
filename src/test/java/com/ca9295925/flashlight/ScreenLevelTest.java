/*
 * Robolectric tests for the spirit level screen. Events are pushed through a shadow sensor
 * manager, then delayed UI work is run on the main looper, and the text readings and bubble
 * positions are checked. The tests cover the accelerometer, a low-density screen, the fallback to
 * the gravity sensor, and listener removal on pause.
 */
package com.ca9295925.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenLevelTest {

    /**
     * Looks up the shadow each time from the application's sensor service, so sensors added in one
     * call are seen by later calls within the same test.
     */
    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /** Opens the level with the given sensor, sends it x and y, and returns the screen. */
    private ActivityController<ScreenLevel> tilt(int sensorType, float x, float y) {
        // The sensor is added before the activity is built so the level can find it when it
        // registers. Focus is given before the first event, as for a screen that is showing.
        Sensor sensor = ShadowSensor.newInstance(sensorType);
        sensors().addSensor(sensor);
        ActivityController<ScreenLevel> controller = Robolectric.buildActivity(ScreenLevel.class).setup();
        controller.get().onWindowFocusChanged(true);
        send(sensor, x, y);
        return controller;
    }

    /** Sends x and y from the sensor and lets the level's delayed update run. */
    private void send(Sensor sensor, float x, float y) {
        // The values array is x, y and z, with z fixed at 0, so only the two tilt axes vary.
        sensors().sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[] {x, y, 0f}).build(), sensor);
        // Running the main looper 100 ms ahead lets updates the level posts with a delay take
        // effect before the readings are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String reading(ScreenLevel level, int id) {
        return ((TextView) level.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTiltAsDegreesAndMovesBubbles() {
        ActivityController<ScreenLevel> controller = tilt(Sensor.TYPE_ACCELEROMETER, 0f, 0f);
        ScreenLevel level = controller.get();
        View vertical = level.findViewById(R.id.vertical_bubble);
        View horizontal = level.findViewById(R.id.horizontal_bubble);
        // A level device reads "0.00" on both axes, two decimals. The rest positions are kept for
        // comparison.
        assertEquals("0.00", reading(level, R.id.horizontal_reading));
        assertEquals("0.00", reading(level, R.id.vertical_reading));
        float restX = horizontal.getX();
        float restY = vertical.getY();

        // x = 4.9 and y = -4.9 are expected to read "45.00" and "-45.00", so each reading keeps
        // its input's sign. Both bubbles move to larger screen coordinates: right for x and down
        // for y.
        send(sensors().getSensorList(Sensor.TYPE_ACCELEROMETER).get(0), 4.9f, -4.9f);
        assertEquals("45.00", reading(level, R.id.horizontal_reading));
        assertEquals("-45.00", reading(level, R.id.vertical_reading));
        assertTrue(horizontal.getX() > restX);
        assertTrue(vertical.getY() > restY);

        // Losing and regaining focus before pause must still leave no registered listener, so
        // repeated focus changes may not stack registrations.
        level.onWindowFocusChanged(false);
        level.onWindowFocusChanged(true);
        controller.pause();
        assertTrue(sensors().getListeners().isEmpty());
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void worksOnLowDensityScreens() {
        // The same x = 4.9 reads "45.00" at ldpi, so the reading does not depend on screen
        // density.
        ScreenLevel level = tilt(Sensor.TYPE_ACCELEROMETER, 4.9f, 0f).get();
        assertEquals("45.00", reading(level, R.id.horizontal_reading));
    }

    @Test
    public void usesGravitySensorWithoutAccelerometer() {
        // Only a gravity sensor is present, yet y = 4.9 still reads "45.00" and a listener stays
        // registered.
        ScreenLevel level = tilt(Sensor.TYPE_GRAVITY, 0f, 4.9f).get();
        assertEquals("45.00", reading(level, R.id.vertical_reading));
        assertFalse(sensors().getListeners().isEmpty());
    }
}
