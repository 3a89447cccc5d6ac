/*
 * Downloads an APK in a started service and hands it to the installer. startDownload passes the
 * URL and version name as intent extras. onStartCommand builds the target path and queues the task
 * with Aria, which reports back through the annotated handlers. onTaskRunning pushes the
 * percentage into the notification created in onCreate. Completion, failure and cancel each stop
 * the service, and completion first launches the install.
 */
package com.lc.haijiahealth.utils.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.base.app.common.utils.AppUtils;
import com.base.app.common.utils.LogUtils;
import com.lc.haijiahealth.ZSApplication;

import java.io.File;

import timber.log.Timber;

public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    private DownloadNotification mNotify;
    private static String downUrl = "";
    private static String DOWNLOAD_URL = "download_url";
    private static String DOWNLOAD_NAME = "download_name";
    private String apkName;

    public static void startDownload(Context context, String name, String url) {
        context.startService(new Intent(context, DownloadService.class).putExtra(DOWNLOAD_URL, url).putExtra(DOWNLOAD_NAME, name));
    }

    @Override
    public void onCreate() {
        // Creating DownloadNotification already posts the 0% notification, before any task starts.
        // Registering with Aria here is what lets the annotated handlers receive events, and it is
        // undone in onDestroy.
        super.onCreate();
        // 绑定通知栏
        mNotify = new DownloadNotification(ZSApplication.getInstance());
        // 注册aria
        Aria.download(this).register();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent, so nothing to download.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downUrl = intent.getStringExtra(DOWNLOAD_URL);
        // The file goes to the app's external files folder under Download/apk. For a name of 1.2.0
        // the path ends in HaiJia_v1.2.0.apk.
        String apkPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "apk";
        apkName = ("HaiJia_v" + intent.getStringExtra(DOWNLOAD_NAME) + ".apk");
        apkPath = apkPath + File.separator + apkName;
        LogUtils.i("--apk下载路径---",apkPath);
        Aria.download(this).load(downUrl).setFilePath(apkPath, true).create();
        // The inherited result keeps the service sticky, so the system may restart it with a null
        // intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消aria
        Aria.download(this).unRegister();
    }

    @Download.onNoSupportBreakPoint()
    public void onNoSupportBreakPoint(DownloadTask task) {
        Timber.tag(TAG).w("该下载链接不支持断点");
    }

    @Download.onTaskCancel()
    public void onTaskCancel(DownloadTask task) {
        stopSelf();
    }

    @Download.onTaskComplete()
    public void onTaskComplete(DownloadTask task) {
        mNotify.update(100);
        // The authority is built as the package name plus .fileProvider and has to match the
        // FileProvider authority the app declares.
        AppUtils.installApp(task.getFilePath(), getApplicationInfo().packageName + ".fileProvider");
        stopSelf();
    }

    @Download.onTaskFail()
    public void onTaskFail(DownloadTask task) {
        stopSelf();
    }

    @Download.onTaskStart()
    public void onTaskStart(DownloadTask task) {
        // 下载开始

    }

    @Download.onTaskStop()
    public void onTaskStop(DownloadTask task) {

    }

    @Download.onTaskRunning()
    public void onTaskRunning(DownloadTask task) {
        // 实时回传下载进度数据
        long fileSize = task.getFileSize(); // 任务文件总大小
        long currentProgress = task.getCurrentProgress(); // 任务当前进度
        // A server that sends no length leaves the size 0.
        int progress = fileSize > 0 ? (int) (currentProgress * 100 / fileSize) : 0;
        Timber.tag(TAG).w("%s，下载进度：getPercent：%s -- Progress：%s", task.getDownloadEntity().getFileName(), task.getPercent(), progress);
        mNotify.update(progress);
    }

}
