/*
 * Drives the ongoing download notification on the looper it is given, using four message codes.
 * Code 0 shows a toast and the notification and starts two self-repeating ticks. Code 3 cycles the
 * icon every 400 ms, and code 1 refreshes the percentage every second from the DownloadApkThread
 * given to setDownloadTask. Code 2 carries the final Boolean result, stops both ticks and turns
 * the notification into a dismissible result entry. The finished flag stops ticks that are already
 * being handled from rescheduling after the result.
 */
package com.obrirex.gotest100.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.obrirex.gotest100.DrawableRes;
import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.LayoutRes;
import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.log.FileUtils;
import com.obrirex.gotest100.log.NotificationUtils;

final class DownloadNotificationHandler extends Handler {
    private Context context;
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * Must be set before message 1 is handled, since that case reads it with no null check.
     */
    private DownloadApkThread downloadTask;
    private StringBuilder messageBuilder = new StringBuilder();
    private boolean finished = false;
    private int lastProgress;

    private UpgradeActivity upgradeActivity;

    public DownloadNotificationHandler(UpgradeActivity activity, Context context, Looper looper) {
        super(looper);

        upgradeActivity = activity;

        this.context = context.getApplicationContext();
        remoteViews = new RemoteViews(this.context.getPackageName(), LayoutRes.downloadNotification);
        remoteViews.setImageViewResource(IdRes.notificationIcon, DrawableRes.notificationImage);
        remoteViews.setTextViewText(IdRes.notificationTitle, this.context.getPackageName());
        remoteViews.setTextViewText(IdRes.progressText, "0%");
        remoteViews.setProgressBar(IdRes.progressBar, 100, 0, false);

        notification = new Notification();
        // Ongoing and not clearable while downloading; code 2 replaces these flags.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notification.icon = DrawableRes.downloadingIcon;
        // Starting level for the three-step icon animation in case 3.
        notification.iconLevel = 2;
        notification.contentView = remoteViews;
        Intent intent = new Intent();
        // Tapping during the download only sends an empty broadcast.
        notification.contentIntent = PendingIntent.getBroadcast(this.context, 0, intent, 0);
    }

    public final void setDownloadTask(DownloadApkThread task) {
        this.downloadTask = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        int percent;
        switch (msg.what) {
        case 0:
            Toast.makeText(context, StringRes.downloadStarted, Toast.LENGTH_SHORT).show();
            NotificationUtils.showNotification(context, notification);
            // If the result was handled before this message, no ticks are started.
            if (!finished) {
                sendEmptyMessage(3);
                sendEmptyMessage(1);
            }
            break;
        case 1:
            // Until the total is known the bar stays as it was, but the tick keeps rescheduling.
            if (downloadTask.getTotal() > 0) {
                lastProgress = downloadTask.getProgress();
                // Multiplying as a long avoids int overflow on large totals; for example,
                // 3,000,000 of 12,000,000 gives 300,000,000 / 12,000,000 = 25 percent.
                percent = (int) (downloadTask.getProgress() * 100L / downloadTask.getTotal());
                messageBuilder.setLength(0);
                messageBuilder.append(Integer.toString(percent));
                messageBuilder.append("%");
                remoteViews.setTextViewText(IdRes.progressText, messageBuilder.toString());
                remoteViews.setProgressBar(IdRes.progressBar, 100, percent, false);
                NotificationUtils.showNotification(context, notification);
            }
            if (!finished) {
                sendEmptyMessageDelayed(1, 1000L);
            }
            break;
        case 2:
            boolean isSuccess = ((Boolean)msg.obj).booleanValue();
            String text;
            finished = true;
            // Pending ticks are dropped so they can't redraw progress over the result.
            removeMessages(3);
            removeMessages(1);
            remoteViews.setViewVisibility(IdRes.progressLayout, View.GONE);
            remoteViews.setViewVisibility(IdRes.progressText, View.GONE);
            remoteViews.setViewVisibility(IdRes.resultText, View.VISIBLE);
            if (isSuccess) {
                text = context.getString(StringRes.downloadSucceeded);
                PendingIntent contentIntent;
                // On success a tap fires ACTION_VIEW on app.apk with the package-archive type.
                Uri uri = Uri.parse("file://" + FileUtils.getFilePath(context, "app.apk"));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contentIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent;
                notification.icon = DrawableRes.downloadSuccessIcon;
            } else {
                text = context.getString(StringRes.downloadFailed);
                notification.icon = DrawableRes.downloadFailedIcon;
            }
            // Auto-cancel lets the user dismiss the result, and only-alert-once keeps this update
            // from alerting again.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            remoteViews.setTextViewText(IdRes.resultText, text);
            NotificationUtils.showNotification(context, notification);
            break;
        case 3:
            // The level cycles 2, 0, 1, 2 and so on.
            notification.iconLevel = (notification.iconLevel + 1) % 3;
            NotificationUtils.showNotification(context, notification);
            if (!finished) {
                sendEmptyMessageDelayed(3, 400L);
            }
            break;
        default: super.handleMessage(msg);
        }
    }
}
