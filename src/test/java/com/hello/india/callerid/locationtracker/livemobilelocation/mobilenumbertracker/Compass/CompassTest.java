/*
 * Drives the compass chooser and its screens under Robolectric, feeding them orientation events
 * through the shadow SensorManager and reading back the heading label each screen draws. Each test
 * opens the chooser from the home screen, picks a mode by its label and checks the mode's class
 * and output. Camera-based modes need CAMERA granted first, either at application level by
 * grantCamera or through the chooser's permission callback, whose request code selects the screen
 * it starts.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.R;
import com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    private SensorManager sensors;
    private Sensor orientation;

    /**
     * Runs before each test, so the compass screens find an orientation sensor when they register,
     * and the events that heading sends reach their listeners.
     */
    @Before
    public void addOrientationSensor() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
    }

    /**
     * Sends one event with the azimuth in values[0] and both other axes at zero to every
     * registered listener, then returns the label as drawn; the screen must already be resumed, or
     * no listener is there to update it.
     */
    private String heading(Activity screen, float azimuth) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{azimuth, 0, 0}).build());
        return ((TextView) screen.findViewById(R.id.tvHeading)).getText().toString();
    }

    private static Activity menu() {
        return Screens.tap(Screens.home(), "Compass");
    }

    /**
     * With CAMERA granted at application level, tapping a camera mode starts its screen at once
     * instead of first asking.
     */
    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void standardCompassFollowsTheSensorHeading() {
        Activity standard = Screens.tap(menu(), "Standard");
        assertEquals(StandardModeCompass.class, standard.getClass());
        assertEquals(" 90.0°E", heading(standard, 90f));
        // The degrees are rounded to a whole number before being shown with one decimal: 44.6 is
        // expected as " 45.0°NE".
        assertEquals(" 45.0°NE", heading(standard, 44.6f));
    }

    @Test
    public void headingLabelsChangeAtTheBandEdges() {
        Activity standard = Screens.tap(menu(), "Standard");
        // 22/23 bracket the north–northeast edge and 337/338 the northwest–north edge, so "N"
        // covers 338 up to 22 and wraps past 360.
        assertEquals(" 22.0°N", heading(standard, 22f));
        assertEquals(" 23.0°NE", heading(standard, 23f));
        assertEquals(" 337.0°NW", heading(standard, 337f));
        assertEquals(" 338.0°N", heading(standard, 338f));
        // The two screens' helpers differ on NaN: the standard one returns "NW", while the camera
        // one returns "".
        assertEquals("NW", ReflectionHelpers.callInstanceMethod(standard, "directionFromDegrees",
                ReflectionHelpers.ClassParameter.from(float.class, Float.NaN)));

        grantCamera();
        Activity camera = Screens.tap(menu(), "Camera");
        assertEquals(" 23.0°NE", heading(camera, 23f));
        assertEquals(" 338.0°N", heading(camera, 338f));
        assertEquals("", ReflectionHelpers.callInstanceMethod(camera, "directionFromAzimuth",
                ReflectionHelpers.ClassParameter.from(float.class, Float.NaN)));
    }

    @Test
    public void cameraModesWaitForTheCameraPermission() {
        Activity menu = menu();
        Screens.tap(menu, "Camera");
        assertEquals(Manifest.permission.CAMERA, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS; taking it here leaves the queue empty, so the next checks
        // see only what the result callback starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        assertNull(shadowOf(menu).getNextStartedActivity());

        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // A denied result starts nothing. A granted one is routed by request code: 1 starts camera
        // mode and keeps the chooser open, 2 starts CompassMode and 3 starts night mode, and both
        // of those finish the chooser.
        menu.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, granted);
        assertEquals(CameraModeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertFalse(menu.isFinishing());
        menu.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, granted);
        assertEquals(CompassMode.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // A fresh chooser is needed because the first one is already finishing.
        Activity again = menu();
        again.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, granted);
        assertEquals(NightModeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void telescopeZoomsThePreviewAsFarAsTheCameraAllows() {
        // The shadow camera keeps these parameters after release, so the screen's own open later
        // reads zoom support with a maximum of 30 and a current zoom of 0.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        parameters.set("zoom", "0");
        camera.setParameters(parameters);
        camera.release();

        grantCamera();
        Activity telescope = Screens.tap(menu(), "Telescope");
        assertEquals(CompassMode.class, telescope.getClass());
        ((CompassMode) telescope).surfaceCreated(((SurfaceView) telescope.findViewById(R.id.surfaceView)).getHolder());
        // surfaceCreated is called by hand to start the preview; the expected zoom equals
        // max-zoom, the largest the camera reports.
        assertEquals(30, Camera.open().getParameters().getZoom());
    }

    @Test
    public void nightModeDrawsDialAndHeadingInRed() {
        grantCamera();
        Activity night = Screens.tap(menu(), "Night");
        assertEquals(NightModeActivity.class, night.getClass());
        assertEquals(" 180.0°S", heading(night, 180f));
        // Night mode colours the heading text red and tints the dial through a colour filter on
        // its image.
        assertEquals(Color.RED, ((TextView) night.findViewById(R.id.tvHeading)).getCurrentTextColor());
        assertNotNull(((ImageView) night.findViewById(R.id.imageViewCompass)).getColorFilter());
    }
}
