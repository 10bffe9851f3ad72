package com.dortanor.tuliao.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/**
 * Device and app facts: the device id used as uuid, versions and cache folders.
 */
public class Yqtx {
    /**
     * The Android id; where the system has none, an id made once and kept in the YQTX file.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context, "YQTX");
            id = sp.getString("DEVICE_ID");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.saveString("DEVICE_ID", id);
            }
        }
        return id;
    }

    public static String getPhoneOrigin() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * Read into a value nothing uses; no flag is defined.
     */
    public static String getExtend_flag() {
        return "";
    }

    public static boolean checkInternet(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static int getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * The cache sub-folder, created if missing.
     */
    public static String getCacheFile(Context context, String folder) {
        File dir = new File(getCachePath(context) + folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A folder under the app's external files, ending with a separator so a file name can follow.
     */
    public static String getExternalStorahePath(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
