/*
 * A started service that runs a countdown whose length comes from
 * FragmentDashboard.serviceEndTime, updating the remaining milliseconds in mTimeLeftInMillis about
 * once a second. It returns START_STICKY, restarts itself when its task is removed, and refuses
 * binding by returning null from onBind.
 */
package com.quanotia.earnmoney;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanotia.earnmoney.Fragments.FragmentDashboard;

public class Notification_Service extends Service {
    private CountDownTimer mCountDownTimer;
    private boolean mTimerRunning;
    private long mTimeLeftInMillis;

    long endTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mTimeLeftInMillis = FragmentDashboard.serviceEndTime;
        // Each start replaces the countdown before it
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // For serviceEndTime 60000 the timer ticks about once a second for 60 seconds, and a zero
        // or negative value finishes at once.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {

            }
        }.start();
        return START_STICKY;
    }

    public void startAlert() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        Toast.makeText(this, "Service destroyed by user.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The restart intent targets this same class and package, so the service starts again
        // after the app's task is swiped away.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        startService(restartServiceIntent);
        super.onTaskRemoved(rootIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return null;
    }
}
