/*
 * Reads the app's version code and launches the system installer for a local APK through a
 * FileProvider content URI.
 */
package com.base.app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.base.app.common.BaseApp;

import java.io.File;

/**
 * 应用信息与安装
 */
public class AppUtils {

    /**
     * 当前应用的版本号，取不到时为 -1
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 安装 apk，authority 为 FileProvider 的 authority
     */
    public static void installApp(String filePath, String authority) {
        // Uses the Application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity
        // from it.
        Context context = BaseApp.getInstance();
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        Uri uri = FileProvider.getUriForFile(context, authority, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
