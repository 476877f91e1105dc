/*
 * Exercises the current-location screen and the device-info screen under Robolectric, with shadows
 * that stand in for the geocoder, a camera held elsewhere, storage statistics, camera parameters
 * and the sticky battery broadcast. Location tests grant permissions, feed positions through the
 * shadow LocationManager, then read each value as the text that follows its label. Device-info
 * tests prepare host state first, open the screen through deviceInfo, then tap section buttons and
 * compare the tail of the visible texts. The final test pins the unit thresholds of the two size
 * formatters.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationAndDeviceInfoTest {

    /** The geocoder's answer for any point: a place in New Delhi. It notes the thread it is asked on. */
    @Implements(Geocoder.class)
    public static class DelhiGeocoder {
        /**
         * Written on whichever thread geocodes and read by the test thread, hence volatile; it
         * stays null until the first call.
         */
        static volatile Boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records whether the lookup ran on the main looper's thread; the location test
            // requires that it did not.
            askedOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Rajpath, New Delhi");
            address.setLocality("New Delhi");
            address.setAdminArea("Delhi");
            address.setCountryName("India");
            return Collections.singletonList(address);
        }
    }

    /** A camera that another app holds: opening it fails, as Android's Camera.open does. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            // Every id fails this way, including ids that have camera info registered.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** Lets the screen's background work post its result, then runs it on the main thread. */
    private static List<String> awaitText(Activity screen, String text) throws InterruptedException {
        // Waits up to 100 rounds of 20 ms, about 2 s, running posted tasks each round; it returns
        // the texts even if the wanted one never appears, so the caller's assertions report what
        // was shown.
        for (int i = 0; i < 100 && !Screens.texts(screen).contains(text); i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        return Screens.texts(screen);
    }

    /**
     * Reads the given field from the host's /proc/meminfo in bytes, or returns 0 when no line
     * starts with that name and a colon.
     */
    private static long memInfoBytes(String name) throws IOException {
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith(name + ":")) {
                // All non-digits are stripped and the kB figure is scaled: "MemFree:  2048 kB"
                // gives 2048 × 1024 = 2097152.
                return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
            }
        }
        return 0;
    }

    private static void addCamera(int id, int facing, String pictureSizes) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
        // The camera is opened once only to store its picture sizes, so the screen's own open of
        // that id reads them.
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("picture-size-values", pictureSizes);
        camera.setParameters(parameters);
        camera.release();
    }

    @Test
    @Config(shadows = DelhiGeocoder.class)
    public void currentLocationShowsCoordinatesAndPlace() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Network provider enabled, so the screen's location request has a provider.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Activity screen = Screens.tap(Screens.home(), "Current Location");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(28.6139);
        location.setLongitude(77.2090);
        shadowOf(manager).simulateLocation(location);
        Screens.idle();

        List<String> texts = awaitText(screen, "New Delhi");
        // Besides the location values, the place lookup is required to run off the main thread.
        assertFalse(DelhiGeocoder.askedOnMainThread);
        // Each value is the text right after its label in layout order, compared within 1e-4.
        assertEquals(28.6139, Double.parseDouble(texts.get(texts.indexOf("Latitude") + 1)), 1e-4);
        assertEquals(77.2090, Double.parseDouble(texts.get(texts.indexOf("Longitude") + 1)), 1e-4);
        assertEquals("New Delhi", texts.get(texts.indexOf("City") + 1));
        assertEquals("Delhi", texts.get(texts.indexOf("State") + 1));
        assertEquals("India", texts.get(texts.indexOf("Country") + 1));

        // Refresh finishes this screen and starts a new instance, which receives the next
        // simulated position.
        Activity refreshed = Screens.tap(screen, "Refresh");
        assertTrue(screen.isFinishing());
        assertEquals(current_location_activity.class, refreshed.getClass());
        location.setLatitude(19.0760);
        location.setLongitude(72.8777);
        shadowOf(manager).simulateLocation(location);
        Screens.idle();
        // Only coordinates are checked here, and they appear after a single idle without waiting
        // on the geocoder.
        texts = Screens.texts(refreshed);
        assertEquals(19.0760, Double.parseDouble(texts.get(texts.indexOf("Latitude") + 1)), 1e-4);
        assertEquals(72.8777, Double.parseDouble(texts.get(texts.indexOf("Longitude") + 1)), 1e-4);
    }

    @Test
    public void deniedLocationPermissionClosesTheScreen() {
        Activity screen = Screens.tap(Screens.home(), "Current Location");
        assertEquals(101, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Empty arrays, as Android delivers when a request is interrupted, leave the screen open.
        screen.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertFalse(screen.isFinishing());
        // Both permissions denied finish the screen with the toast below.
        screen.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
        assertEquals("This app requires location permission to be granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressDialogClosesWithTheScreen() {
        // Built directly rather than from home, so the progress dialog is shown on create.
        ActivityController<current_location_activity> screen = Robolectric.buildActivity(current_location_activity.class).setup();
        Dialog progress = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // An exact class match keeps only plain Dialogs, not subclasses; if several match, the
            // last one shown wins.
            if (dialog.getClass() == Dialog.class) {
                progress = dialog;
            }
        }
        assertTrue(progress.isShowing());
        screen.get().onBackPressed();
        // The dialog must be gone once the screen is destroyed after back.
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    /** Opens device info with the battery state Android keeps as a sticky broadcast. */
    private static Activity deviceInfo() {
        Activity home = Screens.home();
        // Sent before the tap, so the screen's battery receiver gets it on registering.
        // Temperature is in tenths of a degree: 312 is shown as "31.2 *C".
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        return Screens.tap(home, "Device Info");
    }

    @Test
    public void deviceInfoOpensOnTheBatterySection() {
        Activity info = deviceInfo();
        List<String> texts = Screens.texts(info);
        assertEquals(Arrays.asList("Battery Information", "Voltage (mV) :", "4123", "Charging :", "USB Charging", "Health :", "Good",
                "Temperature :", "31.2 *C", "Technology :", "Li-ion"), texts.subList(texts.indexOf("Battery Information"), texts.size()));
    }

    @Test
    public void sectionButtonsFillTheirRows() throws IOException {
        // Robolectric's StatFs uses 4096-byte blocks. Total is 1000000 × 4096 ≈ 3.81 GB, and free
        // is taken from the 300000 available blocks, not the 400000 free ones: 300000 × 4096 ≈
        // 1.14 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 400000, 300000);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "4000x3000,1920x1080");
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "1920x1080");
        Activity info = deviceInfo();

        Screens.tap(info, "RAM");
        List<String> texts = Screens.texts(info);
        assertTrue(texts.containsAll(Arrays.asList("RAM Information", "Total Ram :", "Used Ram :", "Free Ram :")));
        assertTrue(texts.get(texts.indexOf("Total Ram :") + 1).endsWith("B"));
        long free = ((device_info) info).freeMemory;
        // The screen's free figure must lie nearer the host's MemFree than its SwapFree.
        assertTrue(Math.abs(free - memInfoBytes("MemFree")) < Math.abs(free - memInfoBytes("SwapFree")));

        Screens.tap(info, "Internal");
        texts = Screens.texts(info);
        assertEquals(Arrays.asList("Total Space :", "3.81 GB", "Free Splace :", "1.14 GB"), texts.subList(texts.indexOf("Total Space :"), texts.size()));

        Screens.tap(info, "External");
        // With no external storage set up, the section shows "No data found".
        assertTrue(Screens.texts(info).contains("No data found"));

        Screens.tap(info, "OS");
        texts = Screens.texts(info);
        assertEquals(Arrays.asList("Android Ver :", "15( VANILLA_ICE_CREAM)", "API Level :", "35"), texts.subList(texts.indexOf("Android Ver :"), texts.size()));

        Screens.tap(info, "Camera");
        texts = Screens.texts(info);
        // Expected megapixels match the largest picture size's pixel count over 1048576, rounded:
        // 4000×3000 gives 11.44 → 11, and 1920×1080 gives 1.98 → 2.
        assertEquals(Arrays.asList("Front Camera :", "2 MP", "Back Camera :", "11 MP"), texts.subList(texts.indexOf("Front Camera :"), texts.size()));
    }

    @Test
    public void deviceSectionShowsItsRowsOnceThePhonePermissionIsGranted() {
        Activity info = deviceInfo();
        Screens.tap(info, "Device");
        // The Device section asks for phone state with request code 1 and shows no rows until it
        // is granted.
        assertEquals(1, shadowOf(info).getLastRequestedPermission().requestCode);
        assertFalse(Screens.texts(info).contains("Model Name :"));

        // Granted at application level too, so the screen's permission check passes when the
        // result callback runs.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        List<String> texts = Screens.texts(info);
        assertEquals(Build.MODEL, texts.get(texts.indexOf("Model Name :") + 1));
        assertEquals(Build.BRAND, texts.get(texts.indexOf("Brand Name :") + 1));
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatCannotBeOpenedIsSkipped() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity info = Screens.tap(deviceInfo(), "Camera");
        List<String> texts = Screens.texts(info);
        // Both rows show -1 when no camera can be opened, including the front one, which has no
        // info registered.
        assertEquals(Arrays.asList("Front Camera :", "-1 MP", "Back Camera :", "-1 MP"), texts.subList(texts.indexOf("Front Camera :"), texts.size()));
    }

    @Test
    public void fileSizesSwitchUnitOnlyAboveAWholeUnit() {
        // Units switch only above a whole unit: exactly 1048576 bytes stays "1024 KB", while one
        // more byte gives "1 MB".
        assertEquals("1024 KB", FileSizeFragment.formatFileSize(1048576d));
        assertEquals("1 MB", FileSizeFragment.formatFileSize(1048577d));
        assertEquals("1024 MB", FileSizeFragment.formatFileSize(1073741824d));
        assertEquals("3 GB", FileSizeFragment.formatFileSize(3221225472d));
        assertEquals("1024 GB", FileSizeFragment.formatFileSize(1099511627776d));
        assertEquals("2 TB", FileSizeFragment.formatFileSize(2199023255552d));

        device_info info = new device_info();
        assertEquals("1024 KB", info.formatSize(1048576d));
        assertEquals("1 MB", info.formatSize(1048577d));
        assertEquals("1024 MB", info.formatSize(1073741824d));
        // device_info keeps up to two decimals: 3984629760 / 1073741824 ≈ 3.711, shown as "3.71
        // GB".
        assertEquals("3.71 GB", info.formatSize(3984629760d));
        assertEquals("1024 GB", info.formatSize(1099511627776d));
        assertEquals("2 TB", info.formatSize(2199023255552d));
    }
}
