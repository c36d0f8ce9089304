package com.lansalix.scanner.tools;

import android.util.Log;

import com.lansalix.scanner.ScannerInfo;

/**
 * Log output: debug lines only while ScannerInfo's debug is on, errors always.
 */
public class LogTools {
    public static final String TAG = "ScannerInfo";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // The switch is read on every call, so turning debug on affects the very next line.
        if (ScannerInfo.getInstance().isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
