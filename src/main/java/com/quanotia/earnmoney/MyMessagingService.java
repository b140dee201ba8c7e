/*
 * Shows each received push notification as a system notification that opens Home.
 * onMessageReceived stores the message's image URL in a field and then calls ShowNotification,
 * which reads that field, so the field must be set before the call. When a URL is present the
 * image is fetched and shown large; otherwise a text-only notification is posted.
 */
package com.quanotia.earnmoney;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quanotia.earnmoney.Activities.Home;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MyMessagingService extends FirebaseMessagingService {

    String imageUrl = null;

    Bitmap image = null;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the notification payload is read: title, body and the optional image URL. A
        // data-only message has none, and shows nothing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        // The service serves every message, so the last one's picture must not stay.
        imageUrl = null;
        image = null;
        if (remoteMessage.getNotification().getImageUrl() != null) {
            imageUrl = remoteMessage.getNotification().getImageUrl().toString();
        }
        ShowNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
    }

    public void ShowNotification(String title, String body) {
        Intent intent = new Intent(this, Home.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addNextIntentWithParentStack(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses the same
        // PendingIntent.
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        if (imageUrl != null) {
            try {
                URL url = new URL(imageUrl);
                // Firebase calls onMessageReceived off the main thread, so this blocking download
                // runs there before posting, and try-with-resources closes the stream.
                try (InputStream in = url.openConnection().getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and image then stays
                    // null, as it also does after an IOException.
                    image = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                System.out.println(e);
            }

            // setOngoing(true) keeps the notification from being swiped away, setAutoCancel(true)
            // removes it when tapped, and bigLargeIcon(null) hides the large icon while the
            // picture is expanded.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "MyNotifications")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(true)
                    .setContentText(body)
                    .setOngoing(true)
                    .setLargeIcon(image)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(image)
                            .bigLargeIcon(null))
                    .setContentIntent(pendingIntent);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MyMessagingService.this);
            // The fixed id 999 makes each new notification replace the one before, so only the
            // latest is shown.
            notificationManagerCompat.notify(999, notification.build());

        } else {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "MyNotifications")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(true)
                    .setContentText(body)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MyMessagingService.this);
            notificationManagerCompat.notify(999, notification.build());
        }

    }
}
