/*
 * Base for the app's Robolectric tests. The static block runs once when the class loads, before
 * any test, and points RetrofitClient at the stub game server; RetrofitClient reads that setting
 * once, so it must be set before the app first touches it. setUpHost resets shared state before
 * each test: WorkManager gets a delegate that runs work on the calling thread, the user is signed
 * out, and the cards table, Constants.gameData and the wallet flag are cleared. The helpers drive
 * the app: signIn walks Home to Login to Home, next and nextIntent follow started activities, and
 * waitFor, read and click pump the main looper so callbacks land.
 */
package com.quanotia.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;


import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanotia.earnmoney.Activities.Home;
import com.quanotia.earnmoney.Database.Main_Database;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import stubs.GameServer;

/** Runs the app from its start under Robolectric, against the stub game server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    static {
        // Retrofit hands its callbacks to the main thread only on a VM that says it is Android's
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // GameServer.start returns the base URL; a failure is rethrown unchecked because a
            // static initialiser cannot throw checked exceptions.
            System.setProperty("earnmoney.server", GameServer.start());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected Application context;

    @Before
    public void setUpHost() {
        context = RuntimeEnvironment.getApplication();
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        // Gives every media source a 100 ms duration with no preparation delay, so
        // MediaPlayer.create for Scratch's coin sound succeeds under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // An inline executor makes enqueued work, such as Home's worker, run synchronously on the
        // enqueuing thread; setDelegate makes WorkManager.getInstance return this instance.
        Executor now = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(now), true));
        // Signing out makes each test start at Login; the card database and Constants are static
        // and outlive a test, hence the resets that follow.
        FirebaseAuth.getInstance().signOut();
        Main_Database.getDatabase(context).cardDao().deleteCards();
        Constants.gameData.clear();
        Constants.wallet = 0;
    }

    @After
    public void tearDownHost() {
        // Clearing the delegate keeps the next test from reusing a WorkManager bound to this
        // test's application.
        WorkManagerImpl.setDelegate(null);
    }

    /** Runs the main thread's due work, and waits (up to 10 s) for what other threads hand it until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is first checked after one idle, so one already true returns at once;
        // otherwise it polls every 20 ms, idling between checks, because Firebase and Retrofit
        // answer on other threads and post results to the main looper.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The intent of the activity the app started next, which must be of the type. */
    protected Intent nextIntent(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the app started next, launched. */
    protected <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    /** A user signing in on Login from the app's start, landing on Home. */
    protected ActivityController<Home> signIn(String name, String email) throws Exception {
        // With no user signed in, Home starts Login and finishes; this Home instance is dropped.
        Robolectric.buildActivity(Home.class).setup();
        Activity login = next(com.quanotia.earnmoney.Activities.Login.class);
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes only in the database callback after sign-in, so this waits out both round
        // trips.
        waitFor(() -> login.isFinishing());
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, nextIntent(Home.class)).setup();
        // Lets Home's listener deliver the user node into Constants before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The value the database holds at the path. */
    protected static Object read(String path) {
        // A one-element array lets the anonymous listener store a value this method returns.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Returns null when the callback has not run by the time idle returns.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    protected static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    protected static void click(View view) {
        view.performClick();
        // Idling runs what the click posted before the caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
