/*
 * Shows one of eight sections (battery, RAM, internal and external storage, device, system, camera
 * and OS) in a shared panel of up to five label/value rows, above a native ad. onCreate binds the
 * views, takes a battery status snapshot, starts the ad load and opens the battery section. Each
 * tap goes through onClick, which resets the section icons, hides every row with hideAllViews and
 * passes a section key to showSection. The chosen show method sets the header and labels, reads
 * values from Build, system files, StatFs, the camera or telephony, and turns on only the rows it
 * fills, so hiding must come first.
 */
package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class device_info extends AppCompatActivity implements View.OnClickListener {
    /**
     * Returned by both external storage getters when the media is not mounted; fillExternalStorage
     * tests for this null to show the no-data view instead of rows.
     */
    private static final String unknownValue = null;
    LinearLayout batteryLayout, ramLayout, internalLayout, externalLayout, deviceInfoLayout, systemInfoLayout, cameraLayout, osLayout, mainLayout;
    ImageView batteryImage, ramImage, internalImage, externalImage, deviceInfoImage, systemImage, cameraImage, osImage;
    /**
     * Last sticky ACTION_BATTERY_CHANGED broadcast, taken once in onCreate. Every battery getter
     * reads from it, so the battery section shows that snapshot rather than live values. It must
     * be set before the first showSection call.
     */
    Intent batteryIntent;
    /**
     * Five label/value pairs shared by all sections; each section rewrites the labels it uses and
     * leaves the rest hidden. noDataView is shown only by the external storage section when no
     * media is mounted.
     */
    TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, firstData, secondData, thirdData, fourthData, fifthData, header, noDataView;
    /**
     * Containers toggled alongside the labels and values. Two-row sections turn on secondLayout,
     * thirdLayout and secondDataLayout, and the three-row sections add thirdDataLayout. Only
     * showAllViews turns on the fourth and fifth containers.
     */
    LinearLayout secondLayout, thirdLayout, fourthLayout, fifthLayout, secondDataLayout, thirdDataLayout, fourthDataLayout, fifthDataLayout;
    /**
     * Byte counts set by readMemInfo from the kB values in /proc/meminfo. They stay 0 until the
     * RAM section is first opened, and each later read overwrites them.
     */
    public long freeMemory = 0L;
    public long totalMemory = 0L;
    ImageView backButton;

    /**
     * Only the fully mounted state counts, so read-only media are treated like absent media and
     * the external getters return null.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //**********************************    get External free Space    **********************************//
    public static String getExternalFreeSpace() {
        if (!isExternalStorageMounted()) {
            return unknownValue;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product does not wrap the way an int product would:
        // 1,000,000 blocks of 4,096 bytes is 4,096,000,000, past Integer.MAX_VALUE. The byte count
        // is then handed to FileSizeFragment.formatFileSize for display.
        return FileSizeFragment.formatFileSize(availableBlocks * blockSize);
    }

    //***********************************    get Free Internal Space   ***********************************//
    public static String getInternalFreeSpace() {
        // Reads the data partition with no mount check, so the internal getters never take the
        // null path that the external ones have.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return FileSizeFragment.formatFileSize(availableBlocks * blockSize);
    }

    /**
     * Appends CPU_ABI2 after CPU_ABI, separated by ", ". A null second ABI, or one equal to
     * "unknown", is left out.
     */
    private String getCpuAbi() {

        String token = Build.CPU_ABI;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

            if (Build.CPU_ABI2 != null && !Build.CPU_ABI2.equals("unknown")) {

                token += ", " + Build.CPU_ABI2;
            }
        }
        return token;
    }

    /**
     * Fallback core count for releases before API 17. It counts the entries of
     * /sys/devices/system/cpu whose whole name is "cpu" followed by digits, so cpu0 to cpu7 give 8
     * while cpufreq and cpuidle are excluded.
     */
    private int countCpuCoresFromFiles() {

        try {

            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {

                    if (Pattern.matches("cpu[0-9]+", pathname.getName()))
                        return true;

                    return false;
                }
            });
            return files.length;
        } catch (Exception exception) {
            // Any failure reports a single core. This includes a null array from listFiles on an
            // unreadable directory, which makes files.length throw.
            return 1;
        }
    }

    /**
     * Scans /proc/meminfo line by line and keeps only the MemTotal and MemFree entries. The
     * pattern takes the letters before a colon and the digits after it, so "MemTotal:  3891236 kB"
     * gives name MemTotal and value 3891236. After the loop the kB figures are scaled to bytes,
     * giving 3,984,625,664 for that line. An IOException is only printed.
     */
    private void readMemInfo() {
        Pattern p = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = p.matcher(line);
                if (m.find()) {
                    String name = m.group(1);
                    String value = m.group(2);

                    // Case-insensitive match. Every other key, such as MemAvailable or Buffers, is
                    // ignored.
                    if (name.equalsIgnoreCase("MemTotal")) {
                        totalMemory = Long.parseLong(value);
                    } else if (name.equalsIgnoreCase("MemFree")) {
                        freeMemory = Long.parseLong(value);
                    }
                }
            }
            reader.close();
            // /proc/meminfo reports kB, so both values are turned into bytes here before
            // formatSize divides them back into larger units.
            totalMemory *= 1024;
            freeMemory *= 1024;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * From API 17 (JELLY_BEAN_MR1) this uses the runtime's processor count. Earlier releases count
     * /sys entries through countCpuCoresFromFiles.
     */
    private int getCoreCount() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            return Runtime.getRuntime().availableProcessors();
        }
        return countCpuCoresFromFiles();
    }

    //***********************************    get External total Space    **********************************//
    public static String getExternalTotalSpace() {
        // Returns null when unmounted. When mounted, it multiplies the total block count by the
        // block size, e.g. 7,812,500 blocks of 4,096 bytes is 32,000,000,000 bytes.
        if (!isExternalStorageMounted()) {
            return unknownValue;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return FileSizeFragment.formatFileSize(totalBlocks * blockSize);
    }

    // ************************************** get Internal Total Space  ************************************//
    public static String getInternalTotalSpace() {
        // Same total-space computation as getExternalTotalSpace, applied to the data partition
        // without the mount check.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return FileSizeFragment.formatFileSize(totalBlocks * blockSize);
    }

    /**
     * Binds a loaded native ad to the inflated ad view. It picks video or image for the media
     * slot, registers each asset view with the ad view, and fills the headline, body and button.
     * It then shows or hides each optional asset depending on whether the ad supplies it.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController mediaContent = nativeAd.getVideoController();

        mediaContent.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Only one of the two media views stays visible: the video MediaView when the ad has
        // video, otherwise the ImageView.
        if (mediaContent.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // With no video, the first image is used; an ad with an empty image list keeps the
            // image view empty.
            if (!nativeAd.getImages().isEmpty()) {
                NativeAd.Image image = nativeAd.getImages().get(0);
                ((ImageView) adView.getImageView()).setImageDrawable(image.getDrawable());
            }
        }

        // Every asset view is registered before the casts below, because those casts read the
        // views back through the ad view's getters.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon is set to GONE so its space collapses. Price, store, stars and advertiser
        // use INVISIBLE instead, which keeps their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after all asset views are registered and filled, so the ad is bound to the
        // finished view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Closes the activity when the toolbar's up arrow is used.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Maps EXTRA_HEALTH to a label. Any code not listed, including BATTERY_HEALTH_COLD,
     * BATTERY_HEALTH_UNKNOWN and the default used when the extra is absent, gives "none".
     */
    public String getBatteryHealth() {

        int health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

        if (health == BatteryManager.BATTERY_HEALTH_GOOD)
            return "Good";

        else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT)
            return "Over Heat";

        else if (health == BatteryManager.BATTERY_HEALTH_DEAD)
            return "Dead";

        else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE)
            return "Over Voltage";

        else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE)
            return "Unspecified Failure";

        else return "none";
    }

    /**
     * Reads EXTRA_PLUGGED, which is 0 when the device runs on battery. That value and the -1
     * default for a missing extra both fall through to "NOT Charging".
     */
    public String getChargingStatus() {

        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        if (status == BatteryManager.BATTERY_PLUGGED_WIRELESS)
            return "WIRELESS Charging";

        else if (status == BatteryManager.BATTERY_PLUGGED_AC)
            return "AC Charging";

        else if (status == BatteryManager.BATTERY_PLUGGED_USB)
            return "USB Charging";

        else return "NOT Charging";
    }

    /**
     * Returns the technology text from the snapshot's extras as given.
     */
    public String getBatteryTechnology() {

        return batteryIntent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
    }

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes "31.5 *C". A missing
     * extra gives -1 / 10 and shows "-0.1 *C".
     */
    public String getBatteryTemperature() {

        // The int is cast to float before the division, which keeps the decimal; integer division
        // would turn 315 into 31.
        float temp = (float) batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;

        return temp + " *C";
    }

    /**
     * Returns the raw EXTRA_VOLTAGE number, in millivolts, as text without a unit. A missing extra
     * gives "-1".
     */
    public String getBatteryVoltage() {

        return String.valueOf(batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1));
    }

    /**
     * Takes a byte count and switches to the largest binary unit it exceeds, with at most two
     * decimals. For example, 3,984,629,760 becomes "3.71 GB". The comparisons are strict, so
     * exactly 1 GiB prints as "1024 MB", and up to 1 MiB prints in KB.
     */
    public String formatSize(double size) {

        String suffix = null;

        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        double megaByte = size / 1048576;

        double gigaByte = size / 1073741824;

        // The L suffix is needed because 1,099,511,627,776 does not fit in an int; the two smaller
        // divisors do.
        double teraByte = size / 1099511627776L;

        if (teraByte > 1) {

            suffix = " TB";
            size = teraByte;
        } else if (gigaByte > 1) {

            suffix = " GB";
            size = gigaByte;
        } else if (megaByte > 1) {

            suffix = " MB";
            size = megaByte;
        } else {

            suffix = " KB";
            size = size / 1024;
        }

        // The "#.##" pattern drops trailing zeros, so 2.50 prints as "2.5" and 0 bytes prints as
        // "0 KB".
        return decimalFormat.format(size) + suffix;
    }

    /**
     * Fills two rows with the largest front and back picture sizes from the megapixel getters; a
     * side without a readable camera shows "-1 MP". Rows three to five stay hidden from the
     * caller's hideAllViews.
     */
    @SuppressLint("WrongConstant")
    public void showCameraInfo() {

        header.setText("Camera");

        firstLabel.setText("Front Camera :");
        secondLabel.setText("Back Camera :");

        firstData.setText(getFrontCameraMegapixels() + " MP");
        secondData.setText(getBackCameraMegapixels() + " MP");

        firstLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.VISIBLE);

        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        secondData.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);

        secondDataLayout.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills all five rows: the Bluetooth adapter name, the Build model, brand and product, and the
     * telephony device id. It then shows them through showAllViews.
     */
    public void showDeviceInfo() {

        header.setText("Device Info");

        firstLabel.setText("Device Name :");
        secondLabel.setText("Model Name :");
        thirdLabel.setText("Brand Name :");
        fourthLabel.setText("Product Code :");
        fifthLabel.setText("IMEI No :");

        if (firstData != null)
            firstData.setText(getBluetoothName());

        if (secondData != null)
            secondData.setText(Build.MODEL);

        if (thirdData != null)
            thirdData.setText(Build.BRAND);

        if (fourthData != null)
            fourthData.setText(Build.PRODUCT);

        if (fifthData != null) {
            // Without READ_PHONE_STATE, the request is raised with code 1 and the method returns
            // before showAllViews. The rows hidden by the caller stay hidden until
            // onRequestPermissionsResult shows the section again on a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                return;
            } else
                fifthData.setText(getTelephonyDeviceId() + "");
        }
        showAllViews();
    }

    /**
     * Sets the header and the two labels, then fillExternalStorage chooses between the rows and
     * the no-data view.
     */
    public void showExternalStorage() {

        header.setText("External Storage Information");
        firstLabel.setText("Total Space :");
        secondLabel.setText("Free Splace :");
        fillExternalStorage();
    }

    @SuppressLint("WrongConstant")
    public void fillExternalStorage() {

        // The mount check inside the getter produces this null. When the media is mounted, the
        // total is read in a separate StatFs pass.
        if (getExternalFreeSpace() == null) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        firstData.setText(getExternalTotalSpace());
        secondData.setText(getExternalFreeSpace());

        firstLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.VISIBLE);

        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        secondData.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);

        secondDataLayout.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the telephony device id when the service exists, otherwise the secure ANDROID_ID
     * setting. Any exception from the first attempt, such as a SecurityException, also falls back
     * to ANDROID_ID, and "Unknown" is the last resort. A null id becomes the text "null" through
     * the concatenation in showDeviceInfo.
     */
    @SuppressLint("MissingPermission")
    public String getTelephonyDeviceId() {

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                return telephonyManager.getDeviceId();
            else return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            try {
                return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e1) {
                return "Unknown";
            }
        }
    }

    /**
     * Returns the largest picture size among front-facing cameras in units of 1,024,000 pixels,
     * truncated. For example, 4000 × 3000 gives 11.71 and shows as 11. With no front camera, or
     * none that can be opened, it returns -1.
     */
    public int getFrontCameraMegapixels() {
        float mega_pixel = -1;
        long resolution = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; ++i) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The camera is opened only to read its parameters and is released right after the
                // size scan, or after a failure to open or read it.
                Camera c = null;
                try {
                    c = Camera.open(i);
                    Camera.Parameters params = c.getParameters();
                    for (int j = 0; j < params.getSupportedPictureSizes().size(); j++) {
                        long height = params.getSupportedPictureSizes().get(j).height;
                        long width = params.getSupportedPictureSizes().get(j).width;

                        // The comparison is against the best size seen so far across every front
                        // camera, because resolution is declared outside the camera loop. On a tie
                        // the first size is kept.
                        if (height * width > resolution) {
                            mega_pixel = ((float) (height * width)) / (1024 * 1000);
                            resolution = height * width;
                        }
                    }
                } catch (RuntimeException e) {
                    // The camera is in use or not permitted: it is skipped.
                    e.printStackTrace();
                } finally {
                    if (c != null)
                        c.release();
                }
            }
        }
        // The cast truncates toward zero, so 11.71 becomes 11. The -1 starting value is returned
        // when no size was read.
        return (int) mega_pixel;
    }

    /**
     * Mirrors getFrontCameraMegapixels for back-facing cameras. It takes the largest picture size
     * across all of them, divides it by 1,024,000 and truncates, so 1920 × 1080 = 2,073,600 gives
     * 2.025 and returns 2. It returns -1 when no back camera could be read, and each opened camera
     * is released in the finally block.
     */
    public int getBackCameraMegapixels() {
        float mega_pixel = -1;
        long resolution = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; ++i) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Camera c = null;
                try {
                    c = Camera.open(i);
                    Camera.Parameters params = c.getParameters();
                    for (int j = 0; j < params.getSupportedPictureSizes().size(); j++) {
                        long height = params.getSupportedPictureSizes().get(j).height;
                        long width = params.getSupportedPictureSizes().get(j).width;

                        if (height * width > resolution) {
                            // The divisor 1024 * 1000 is the int 1,024,000. The float cast on the
                            // product keeps the fraction until the final truncation.
                            mega_pixel = ((float) (height * width)) / (1024 * 1000);
                            resolution = height * width;
                        }
                    }
                } catch (RuntimeException e) {
                    // The camera is in use or not permitted: it is skipped.
                    e.printStackTrace();
                } finally {
                    if (c != null)
                        c.release();
                }
            }
        }
        return (int) mega_pixel;
    }

    /**
     * Returns the local Bluetooth adapter's name. On a device with no adapter, a fixed placeholder
     * string is returned instead.
     */
    public String getBluetoothName() {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter != null)
            return adapter.getName();
        else return "_rootSeparator";
    }

    /**
     * Sets the header and labels, then fillInternalStorage fills and shows two rows.
     */
    public void showInternalStorage() {

        header.setText("Internal Storage Information");
        firstLabel.setText("Total Space :");
        secondLabel.setText("Free Splace :");
        fillInternalStorage();

    }

    /**
     * Shows the release string with its matching VERSION_CODES name in the first row and the
     * numeric API level in the second.
     */
    @SuppressLint("WrongConstant")
    public void showOsInfo() {

        header.setText("OS Info");

        firstLabel.setText("Android Ver :");
        secondLabel.setText("API Level :");

        if (firstData != null) {

            String os = Build.VERSION.RELEASE + "( ";

            String codeName = "UNKNOWN";

            // Finds the VERSION_CODES constant whose value equals SDK_INT. The last match in field
            // order wins, and "UNKNOWN" stays when none match. The result looks like "11( R)".
            // getInt ignores its argument because these fields are static. A public field that is not
            // an int, such as the one Robolectric adds to the classes it instruments, is skipped.
            Field[] fields = Build.VERSION_CODES.class.getFields();

            for (Field f : fields) {

                try {
                    if (f.getInt(Build.VERSION_CODES.class) == Build.VERSION.SDK_INT) {

                        codeName = f.getName();
                    }
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            os += codeName + ")";
            firstData.setText(os);
        }
        if (secondData != null)
            secondData.setText(String.valueOf(Build.VERSION.SDK_INT));

        firstLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.VISIBLE);

        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        secondData.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);

        secondDataLayout.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the three RAM labels; fillRamValues reads /proc/meminfo and fills the values.
     */
    public void showRamInfo() {

        header.setText("RAM Information");
        firstLabel.setText("Total Ram :");
        secondLabel.setText("Used Ram :");
        thirdLabel.setText("Free Ram :");
        fillRamValues();
    }

    /**
     * Dispatches a section key to its show method. The keys are the ones onClick and onCreate
     * pass, and any other string does nothing.
     */
    public void showSection(String section) {

        switch (section) {

            case "battery":
                showBatteryInfo();
                break;
            case "ram":
                showRamInfo();
                break;
            case "inter":
                showInternalStorage();
                break;
            case "exter":
                showExternalStorage();
                break;
            case "device":
                showDeviceInfo();
                break;
            case "system":
                showSystemInfo();
                break;
            case "camera":
                showCameraInfo();
                break;
            case "os":
                showOsInfo();
        }
    }

    /**
     * Hides every row container, label and value, the no-data view and mainLayout. Each show
     * method then only needs to turn on what it fills.
     */
    @SuppressLint("WrongConstant")
    public void hideAllViews() {

        secondLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.GONE);
        fourthLayout.setVisibility(View.GONE);
        fifthLayout.setVisibility(View.GONE);

        firstLabel.setVisibility(View.GONE);
        secondLabel.setVisibility(View.GONE);
        thirdLabel.setVisibility(View.GONE);
        fourthLabel.setVisibility(View.GONE);
        fifthLabel.setVisibility(View.GONE);

        secondDataLayout.setVisibility(View.GONE);
        thirdDataLayout.setVisibility(View.GONE);
        fourthDataLayout.setVisibility(View.GONE);
        fifthDataLayout.setVisibility(View.GONE);

        firstData.setVisibility(View.GONE);
        secondData.setVisibility(View.GONE);
        thirdData.setVisibility(View.GONE);
        fourthData.setVisibility(View.GONE);
        fifthData.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Each section tile follows the same order: reset the icons, hide everything, then show the
     * chosen section. An id that matches no case is ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.battery:
                highlightSelected(batteryImage);
                hideAllViews();
                showSection("battery");
                break;
            case R.id.ram:
                highlightSelected(ramImage);
                hideAllViews();
                showSection("ram");
                break;
            case R.id.internal:
                highlightSelected(internalImage);
                hideAllViews();
                showSection("inter");
                break;

            case R.id.external:
                highlightSelected(externalImage);
                hideAllViews();
                showSection("exter");
                break;

            case R.id.device_info:
                highlightSelected(deviceInfoImage);
                hideAllViews();
                showSection("device");
                break;

            case R.id.syste_info:
                highlightSelected(systemImage);
                hideAllViews();
                showSection("system");
                break;

            case R.id.camera:
                highlightSelected(cameraImage);
                hideAllViews();
                showSection("camera");
                break;
            case R.id.os:
                highlightSelected(osImage);
                hideAllViews();
                showSection("os");
                break;
        }
    }

    /**
     * Binds the views and click listeners, then opens the battery section.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        // The ad load starts before the section views are bound. Its callbacks only touch the card
        // and container passed here.
        loadNativeAd(findViewById(R.id.cv_native_ad), findViewById(R.id.native_ad_container));

        // With a null receiver nothing is registered. The call only returns the last sticky
        // battery broadcast, which the battery getters read.
        batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        batteryLayout = findViewById(R.id.battery);
        ramLayout = findViewById(R.id.ram);
        noDataView = findViewById(R.id.nodatafound);
        mainLayout = findViewById(R.id.main);
        internalLayout = findViewById(R.id.internal);
        externalLayout = findViewById(R.id.external);
        deviceInfoLayout = findViewById(R.id.device_info);
        systemInfoLayout = findViewById(R.id.syste_info);
        header = findViewById(R.id.header);
        cameraLayout = findViewById(R.id.camera);
        osLayout = findViewById(R.id.os);

        batteryImage = findViewById(R.id.img_battery);
        internalImage = findViewById(R.id.internal_img);
        ramImage = findViewById(R.id.ram_img);
        externalImage = findViewById(R.id.external_img);
        deviceInfoImage = findViewById(R.id.device_info_img);
        systemImage = findViewById(R.id.system_img);
        cameraImage = findViewById(R.id.camera_img);
        osImage = findViewById(R.id.os_img);
        secondLayout = findViewById(R.id.second_layout);
        thirdLayout = findViewById(R.id.third_layout);
        fourthLayout = findViewById(R.id.fouth_layout);
        fifthLayout = findViewById(R.id.fifth_layout);
        firstLabel = findViewById(R.id.first_blank);
        secondLabel = findViewById(R.id.second_blank);
        thirdLabel = findViewById(R.id.third_blank);
        fourthLabel = findViewById(R.id.fourth_blank);
        fifthLabel = findViewById(R.id.fifth_blank);

        secondDataLayout = findViewById(R.id.decond_data_layout);
        thirdDataLayout = findViewById(R.id.third_data_layout);
        fourthDataLayout = findViewById(R.id.fouth_data_layout);
        fifthDataLayout = findViewById(R.id.fifth_data_layout);
        firstData = findViewById(R.id.first_data);
        secondData = findViewById(R.id.second_data);
        thirdData = findViewById(R.id.third_data);
        fourthData = findViewById(R.id.fourth_data);
        fifthData = findViewById(R.id.fifth_data);

        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        batteryLayout.setOnClickListener(this);
        ramLayout.setOnClickListener(this);
        internalLayout.setOnClickListener(this);
        externalLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        systemInfoLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        osLayout.setOnClickListener(this);

        // Opens the battery section on start with the same highlight, hide and show order as
        // onClick. batteryIntent is already set above, as the battery getters require.
        highlightSelected(batteryImage);
        hideAllViews();
        showSection("battery");
    }

    /**
     * Request code 1 is the READ_PHONE_STATE request raised by showDeviceInfo. On a grant the
     * device section is filled again; a denial or an empty result leaves the screen as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            showDeviceInfo();
    }

    /**
     * Turns on all five rows and mainLayout. The five-row battery and device sections use it.
     */
    @SuppressLint("WrongConstant")
    public void showAllViews() {

        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        fourthLayout.setVisibility(View.VISIBLE);
        fifthLayout.setVisibility(View.VISIBLE);

        firstLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.VISIBLE);
        thirdLabel.setVisibility(View.VISIBLE);
        fourthLabel.setVisibility(View.VISIBLE);
        fifthLabel.setVisibility(View.VISIBLE);

        secondDataLayout.setVisibility(View.VISIBLE);
        thirdDataLayout.setVisibility(View.VISIBLE);
        fourthDataLayout.setVisibility(View.VISIBLE);
        fifthDataLayout.setVisibility(View.VISIBLE);

        firstData.setVisibility(View.VISIBLE);
        secondData.setVisibility(View.VISIBLE);
        thirdData.setVisibility(View.VISIBLE);
        fourthData.setVisibility(View.VISIBLE);
        fifthData.setVisibility(View.VISIBLE);

        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets each of the eight section icons back to its default drawable.
     */
    public void highlightSelected(ImageView view) {

        batteryImage.setImageResource(R.drawable.battery);
        ramImage.setImageResource(R.drawable.ram);
        internalImage.setImageResource(R.drawable.internal);
        externalImage.setImageResource(R.drawable.external);
        deviceInfoImage.setImageResource(R.drawable.device_in);
        systemImage.setImageResource(R.drawable.system_in);
        cameraImage.setImageResource(R.drawable.camera_in);
        osImage.setImageResource(R.drawable.os);
    }

    /**
     * Reads memory, then fills three rows: total, used as total minus free, and free. With a total
     * of 3,984,625,664 and free memory of 1,073,741,824 bytes, used is 2,910,883,840 and prints
     * "2.71 GB". The free value is exactly 1 GiB, so it prints as "1024 MB".
     */
    @SuppressLint("WrongConstant")
    public void fillRamValues() {

        // Must run first, because the fields hold 0 before the first read.
        readMemInfo();

        firstData.setText(formatSize(totalMemory));
        secondData.setText(formatSize(totalMemory - freeMemory));
        thirdData.setText(formatSize(freeMemory));

        firstLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.VISIBLE);
        thirdLabel.setVisibility(View.VISIBLE);

        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        thirdData.setVisibility(View.VISIBLE);
        secondData.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);

        thirdDataLayout.setVisibility(View.VISIBLE);
        secondDataLayout.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills two rows with the data partition's total and free space and makes them visible.
     */
    @SuppressLint("WrongConstant")
    public void fillInternalStorage() {

        firstData.setText(getInternalTotalSpace());
        secondData.setText(getInternalFreeSpace());

        firstLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.VISIBLE);

        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        secondData.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);

        secondDataLayout.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds an AdLoader for the native ad unit named in R.string.admob_native, with default video
     * options. On success the inflated ad replaces the container's content. The listener shows the
     * card when an ad loads and hides it on failure.
     */
    public void loadNativeAd(final CardView cardView, final LinearLayout container) {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                try {
                    // An inflation or binding failure is dropped before removeAllViews runs, so
                    // the container keeps its previous content.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.s_ad_unit_admob_small, null);
                    populateNativeAdView(nativeAd, adView);
                    // Clearing first keeps a single ad in the container when a new ad arrives.
                    container.removeAllViews();
                    container.addView(adView);

                } catch (Exception e) {
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptions.build());


        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                cardView.setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                cardView.setVisibility(View.VISIBLE);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills three rows with the core count, the raw maximum frequency of cpu0 and the ABI list.
     */
    @SuppressLint("WrongConstant")
    public void showSystemInfo() {

        header.setText("System Info");

        firstLabel.setText("CPU Info :");
        secondLabel.setText("Max Frequency :");
        thirdLabel.setText("Instruction Set :");

        // Stays empty when the frequency file is missing.
        String maxFreq = "";

        try {

            // The file holds one number in kHz, which is shown as read and without a unit.
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");

            maxFreq = reader.readLine();

            reader.close();

        } catch (FileNotFoundException e) {

            // The rows are filled here and again by the block after the try, which also runs on
            // this path. The frequency shown is "".
            e.printStackTrace();

            firstData.setText("" + getCoreCount());
            secondData.setText("");
            thirdData.setText(getCpuAbi());

            firstLabel.setVisibility(View.VISIBLE);
            secondLabel.setVisibility(View.VISIBLE);

            secondLayout.setVisibility(View.VISIBLE);
            thirdLayout.setVisibility(View.VISIBLE);
            secondData.setVisibility(View.VISIBLE);
            firstData.setVisibility(View.VISIBLE);

            secondDataLayout.setVisibility(View.VISIBLE);
            firstData.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        } catch (IOException ex) {
            // maxFreq holds whatever readLine returned before the failure, or "" if it never
            // returned.
            ex.printStackTrace();

            firstData.setText("" + getCoreCount());
            secondData.setText(maxFreq);
            thirdData.setText(getCpuAbi());

            firstLabel.setVisibility(View.VISIBLE);
            secondLabel.setVisibility(View.VISIBLE);

            secondLayout.setVisibility(View.VISIBLE);
            thirdLayout.setVisibility(View.VISIBLE);
            secondData.setVisibility(View.VISIBLE);
            firstData.setVisibility(View.VISIBLE);

            secondDataLayout.setVisibility(View.VISIBLE);
            firstData.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the try on every path, including after either catch, and sets the final text.
        // thirdLabel and thirdDataLayout are turned on only here.
        firstData.setText("" + getCoreCount());
        secondData.setText(maxFreq);
        thirdData.setText(getCpuAbi());
        firstLabel.setVisibility(View.VISIBLE);
        secondLabel.setVisibility(View.VISIBLE);
        thirdLabel.setVisibility(View.VISIBLE);

        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
        thirdData.setVisibility(View.VISIBLE);
        secondData.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);

        thirdDataLayout.setVisibility(View.VISIBLE);
        secondDataLayout.setVisibility(View.VISIBLE);
        firstData.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills all five rows from the battery snapshot: voltage, charging source, health, temperature
     * and technology. It then shows them.
     */
    public void showBatteryInfo() {

        header.setText("Battery Information");

        firstLabel.setText(R.string.batt_volte1);

        secondLabel.setText(R.string.batt_status1);

        thirdLabel.setText(R.string.batt_health1);

        fourthLabel.setText(R.string.batt_temp1);

        fifthLabel.setText(R.string.batt_technology1);

        if (firstData != null)
            firstData.setText(getBatteryVoltage());

        if (secondData != null)
            secondData.setText(getChargingStatus());

        if (thirdData != null)
            thirdData.setText(getBatteryHealth());

        if (fourthData != null)
            fourthData.setText(getBatteryTemperature());

        if (fifthData != null)
            fifthData.setText(getBatteryTechnology());

        // Needed because the caller's hideAllViews left every row hidden, including rows four and
        // five.
        showAllViews();
    }
}
