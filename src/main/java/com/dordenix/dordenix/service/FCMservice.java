/*
 * Firebase messaging service that turns each incoming message into a system notification when its
 * data carries a known type. A wikibook type opens MySubsActivity, and a url type opens
 * WebviewActivity with the data's scheme value as the url extra; any other or missing type shows
 * nothing. A static counter supplies both the notification id and the PendingIntent request code.
 */
package com.dordenix.dordenix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.MySubsActivity;
import com.dordenix.dordenix.activity.WebviewActivity;
import com.dordenix.dordenix.utils.MessageUtils;

/**
 * 用于推送相关的处理
 */

public class FCMservice extends FirebaseMessagingService {

    /**
     * Shared by all instances and never reset within the process; it starts at 0 and is raised
     * before each message, so the first id is 1.
     */
    static int notificationId;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        MessageUtils.logDebug("Message From: " + remoteMessage.getFrom());
        MessageUtils.logDebug("onMessageReceived:" + remoteMessage.getData().toString());
        if (remoteMessage.getNotification() != null) {
            MessageUtils.logDebug("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Incremented for every message, including ones that end up showing no notification, so
        // ids can skip values.
        notificationId += 1;
        showNotification(remoteMessage);
    }
    private void showNotification(RemoteMessage remoteMessage) {
        MessageUtils.logDebug("handle intent");
        // Without data there is no type to route on, so nothing is shown.
        if (remoteMessage.getData() == null) {
            return;
        }
        // type: wikibook 或 url，url时链接在scheme中
        String type = remoteMessage.getData().get("type");
        MessageUtils.logDebug("handle intent " + type);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Intent notificationIntent = null;
        if (type.equals("wikibook")) {
            notificationIntent = new Intent(this, MySubsActivity.class);
        } else if (type.equals("url")) {
            notificationIntent = new Intent(this, WebviewActivity.class);
            // If the data has no scheme key, the extra is null.
            notificationIntent.putExtra("url", remoteMessage.getData().get("scheme"));
        }
        if (notificationIntent == null) {
            return;
        }
        // Each notification's id is its request code, so each keeps its own PendingIntent;
        // FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                notificationId,
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteMessage.Notification messageNotification = remoteMessage.getNotification();
        Notification notification;
        // Title and text are null when the message has no notification payload, e.g. a data-only
        // message with type url.
        notification = new NotificationCompat.Builder(this, "1")
                .setContentIntent(pendingIntent)
                .setContentTitle(messageNotification != null ? messageNotification.getTitle() : null)
                .setContentText(messageNotification != null ? messageNotification.getBody() : null)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher))
                .build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);
    }
}
