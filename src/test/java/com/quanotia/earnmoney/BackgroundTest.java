/*
 * Checks work the app does away from its screens. push feeds MyMessagingService a notification
 * message built from the "gcm.n." keys RemoteMessage reads, then checks notification 999: its
 * channel, its title, and that tapping it opens Home. A data-only message must post nothing. The
 * second test signs in and waits for the worker Home enqueues to copy the stub server's ad
 * settings into Constants.
 */
package com.quanotia.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.quanotia.earnmoney.API.RetrofitClient;
import com.quanotia.earnmoney.Activities.Home;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BackgroundTest extends AppRun {

    private Notification push(MyMessagingService service, String image) {
        Bundle data = new Bundle();
        // "gcm.n.e" set to "1" marks the bundle as a notification message; without it
        // getNotification() is null, the case the data-only message below relies on.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New cards");
        data.putString("gcm.n.body", "Scratch them now");
        data.putString("gcm.n.image", image);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(999);
        assertEquals("MyNotifications", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("MyNotifications"));
        assertEquals("New cards", notification.extras.getString(Notification.EXTRA_TITLE));
        // The pending intent may carry a stack of intents; the last is the one opened on tap.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(Home.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        return notification;
    }

    @Test
    public void aPushPostsNotification999WithOrWithoutItsPictureAndADataOnlyMessageShowsNothing() {
        MyMessagingService service = Robolectric.setupService(MyMessagingService.class);
        // An image on the stub server yields a downloaded picture in the extras; a null image
        // yields none.
        assertNotNull(push(service, RetrofitClient.BASE_URL + "images/push.png").extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class));
        assertNull(push(service, null).extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class));

        Bundle data = new Bundle();
        data.putString("reward", "1000");
        // Cancelling the earlier 999 means the null check below passes only if the data-only
        // message posted nothing.
        context.getSystemService(NotificationManager.class).cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        assertNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(999));
    }

    @Test
    public void theStartCopiesTheServersAdSettingsIntoConstants() throws Exception {
        // Starts from values the server replaces, so the wait ends only once the worker has
        // written them.
        Constants.isShowGameInter = "No";
        Constants.game_inter = "";
        signIn("Max", "max@example.com");
        waitFor(() -> Constants.isShowGameInter.equals("Yes"));
        // The interstitial unit the stub server serves for games.
        assertEquals("ca-app-pub-3940256099942544/1033173712", Constants.game_inter);
        assertEquals("Yes", Constants.isShowAds);
    }
}
