package com.hello.india.callerid.locationtracker.livemobilelocation.mobilenumbertracker;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

public class FileSizeFragment extends Fragment {
    /**
     * Uses binary units: 1048576 = 1024², 1.073741824E9 = 1024³, 1.099511627776E12 = 1024⁴. Picks
     * the largest unit whose value exceeds 1, e.g. 3221225472 → "3 GB". A size of at most 1048576
     * is divided by 1024 and formatted with " KB", e.g. exactly 1048576 → "1024 KB".
     */
    public static String formatFileSize(double size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double megabytes = size / 1048576.0d;
        double gigabytes = size / 1.073741824E9d;
        double terabytes = size / 1.099511627776E12d;
        String value;
        String unit;
        if (terabytes > 1.0d) {
            value = decimalFormat.format(terabytes);
            unit = " TB";
        } else if (gigabytes > 1.0d) {
            value = decimalFormat.format(gigabytes);
            unit = " GB";
        } else if (megabytes > 1.0d) {
            value = decimalFormat.format(megabytes);
            unit = " MB";
        } else {
            value = decimalFormat.format(size / 1024.0d);
            unit = " KB";
        }
        return value + unit;
    }
}
