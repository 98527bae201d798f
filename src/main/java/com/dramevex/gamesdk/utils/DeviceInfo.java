/*
 * Gathers device and app facts for the SDK: model and OS version from Build, package data from the
 * PackageManager, and an install id stored in private preferences. Only the application context is
 * kept, so an activity passed in is not held.
 */
package com.dramevex.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo instance(Context context) {
        return new DeviceInfo(context);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * An id made once for this install and kept in its preferences.
     */
    public String optDeviceID() {
        SharedPreferences pref = context.getSharedPreferences("heros_device", Context.MODE_PRIVATE);
        String id = pref.getString("device_id", null);
        // The first call creates and stores the id. Later calls, even on new DeviceInfo objects,
        // read the same value for as long as the preferences survive.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            pref.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package can't be found.
            return "";
        }
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
