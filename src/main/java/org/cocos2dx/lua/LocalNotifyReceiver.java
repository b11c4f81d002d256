package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本地通知：addNotification设置的闹钟（jp.co.yoozoo.gemtrader1.localnotify）到时发出通知.
 */
public class LocalNotifyReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "localnotify";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notify", NotificationManager.IMPORTANCE_DEFAULT));
        Intent launch = new Intent(context, AppActivity.class);
        PendingIntent pi = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        String tag = intent.getStringExtra("tag");
        nm.notify(tag == null ? 0 : Integer.parseInt(tag), notification);
    }
}
