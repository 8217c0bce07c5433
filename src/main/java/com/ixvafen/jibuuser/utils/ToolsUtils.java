package com.ixvafen.jibuuser.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.ixvafen.jibuuser.base.BaseApp;

public class ToolsUtils {

    /**
     * A short toast for a finished action, on the application context.
     */
    public static void showSuccess(String msg) {
        Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast for a refused or failed action, on the application context.
     */
    public static void showWarning(String msg) {
        Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Debug log line.
     */
    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This app's versionCode.
     */
    public static int getAppVersion(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * This app's versionName.
     */
    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Whether location is switched on: the GPS or the network provider is enabled.
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
