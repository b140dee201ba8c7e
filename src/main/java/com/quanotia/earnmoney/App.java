/*
 * Creates the "MyNotifications" channel at startup on Android 8.0 and later, where posting a
 * notification needs a channel, and hands WorkManager a default configuration through
 * Configuration.Provider for on-demand initialisation.
 */
package com.quanotia.earnmoney;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Registers the channel MyMessagingService posts on, and gives WorkManager its configuration (no
 * library manifest initialises it here).
 */
public class App extends Application implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 notification channels do not exist, so the class cannot be used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("MyNotifications", "MyNotifications", NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
