package ru.velrefen.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import ru.velrefen.BuildConfig;

/**
 * What the app tells the server about the device and itself (User-Agent, App-Version), and the
 * system screen of the app's settings.
 */
public final class DeviceHelper {

    private DeviceHelper() { }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    public static String getAppId() {
        return BuildConfig.APPLICATION_ID;
    }

    /**
     * The installed version name, or this build's when the package manager doesn't know it.
     */
    public static String getAppVersion(final Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version != null ? version : BuildConfig.VERSION_NAME;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * Opens the system settings of this app, where the user can grant the permissions the app was
     * refused.
     */
    public static void openPermissionsScreen(final Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
