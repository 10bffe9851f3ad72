/*
 * Wraps one named SharedPreferences file in private mode. Typed getters return a default, "" for
 * strings and false, 0 or 0L for the rest, when a key is missing. Every write commits with
 * apply().
 */
package com.dortanor.tuliao.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file. A missing string reads as "", so callers can call equals on it.
 */
public class SharedPreferencesUtil {
    private static final String PHONE_REGISTER_STATUS = "PHONE_REGISTER_STATUS";
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context, String fileName) {
        // A new wrapper is made on each call. Android returns the same SharedPreferences object
        // for a file name within a process, so wrappers for the same file see each other's writes.
        return new SharedPreferencesUtil(context, fileName);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply() updates memory at once and writes to disk later, so a read straight after this
        // returns the new value.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void saveInt(String key, Integer value) {
        // The Integer is unboxed, so the value must not be null.
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void removeValueByKey(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // This removes every key in this file, including the phone register flag.
        sp.edit().clear().apply();
    }

    public boolean getPhoneRegisterStatus() {
        // This reads the same key as getBoolean("PHONE_REGISTER_STATUS") and also defaults to
        // false.
        return sp.getBoolean(PHONE_REGISTER_STATUS, false);
    }

    public void setPhoneRegisterStatus(boolean status) {
        sp.edit().putBoolean(PHONE_REGISTER_STATUS, status).apply();
    }
}
