/*
 * Shows one system notification for a download and keeps it up to date. The constructor builds it
 * and posts it at 0%. Each update(progress) call then edits the same builder and posts it again
 * under the same id, so the shade shows a single entry whose text and bar move. Progress 100
 * switches it to a finished state that can be dismissed.
 */
package com.lc.haijiahealth.utils.download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lc.haijiahealth.R;

import java.util.UUID;

public class DownloadNotification {

    /**
     * Picked once per process from a random UUID, so every instance in the process posts to, and
     * replaces, the same notification.
     */
    private static final int NOTIFICATION_ID = UUID.randomUUID().hashCode();
    private static final String CHANNEL_ID = "PY_DOWNLOAD_ID";
    private static final String CHANNEL_NAME = "PY_DOWNLOAD_NAME";
    private Context mContext;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mManager;

    public DownloadNotification(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel, so the channel is created before the
        // builder that names it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(mManager);
            mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(mContext);
        }

        // Only-alert-once limits the sound and vibration of DEFAULT_ALL to the first post; the
        // later posts from update stay silent.
        mBuilder
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText("下载进度：0%")
                .setTicker(mContext.getString(R.string.app_name) + ":下载进度：0%")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
                .setSmallIcon(R.mipmap.ic_launcher);

        Notification notification = mBuilder.build();
        mManager.notify(NOTIFICATION_ID, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(NotificationManager manager) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }

    public void update(int progress) {
        if (mBuilder == null) return;

        // At 100 the notification stops being ongoing and cancels on tap. Any other value, such as
        // 42, shows that percentage and stays pinned.
        if (progress == 100) {
            mBuilder.setContentText("下载完成，开始安装");
            mBuilder.setOngoing(false);
            mBuilder.setAutoCancel(true);
        } else {
            mBuilder.setContentText("下载进度：" + progress + "%");
            mBuilder.setOngoing(true);
            mBuilder.setAutoCancel(false);
        }
        mBuilder.setProgress(100, progress, false);
        mManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
