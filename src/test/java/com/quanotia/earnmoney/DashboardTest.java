/*
 * Exercises the dashboard through Home: scratching tiles, the countdown that starts once enough
 * cards are collected, the reduce button, tab switches and scrolling. scratchTile opens a tile's
 * Scratch, sends six moves to reveal it and asserts the cover is gone; firstAmount reads the top
 * tile's amount. Cards are seeded straight into Room from Constants.coin, and idleFor moves
 * Robolectric's main looper clock ahead by seconds or hours, running what falls due.
 */
package com.quanotia.earnmoney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.quanotia.earnmoney.Activities.Home;
import com.quanotia.earnmoney.Activities.Scratch;
import com.quanotia.earnmoney.Dao.CardDB;
import com.quanotia.earnmoney.Database.Main_Database;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class DashboardTest extends AppRun {

    private void scratchTile(Activity home, int position) {
        RecyclerView rv = home.findViewById(R.id.rv);
        // click idles, so the Scratch intent is already queued when next() takes it.
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_main));
        Scratch scratch = next(Scratch.class);
        View cover = scratch.findViewById(R.id.v_cover);
        // Six moves bring the cover's alpha to 0.5 or below, past the reveal threshold.
        for (int i = 0; i < 6; i++) {
            cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, cover.getVisibility());
    }

    private static String firstAmount(Activity home) {
        RecyclerView rv = home.findViewById(R.id.rv);
        return ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount)).getText().toString();
    }

    @Test
    public void scratchingACardCreditsItsCoinsAndDropsItsTile() throws Exception {
        ActivityController<Home> home = signIn("Sam", "sam@example.com");
        // Before any scratch the top tile holds 18,500 coins.
        assertEquals("18,500", firstAmount(home.get()));

        scratchTile(home.get(), 0);
        // The database hands whole numbers back as Long, hence 18500L; Constants.Balance follows
        // through Home's listener.
        assertEquals(18500L, read("Users/" + uid() + "/coins"));
        assertEquals(18500, Constants.Balance);
        assertEquals(18500, Main_Database.getDatabase(context).cardDao().getAllCards().get(0).getCardNo());

        // Pause and resume send Home back through onResume, as returning from Scratch would; after
        // a second the list holds 22 tiles and 85,000 heads it.
        home.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(22, ((RecyclerView) home.get().findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("85,000", firstAmount(home.get()));
    }

    @Test
    public void theNineteenthCardStartsACountdownThatSurvivesLeavingShrinksByReduceAndEndsWithEveryCard() throws Exception {
        // Seeds eighteen cards, coin[1] to coin[18], so scratching the first tile collects the
        // nineteenth.
        for (int i = 1; i <= 18; i++) {
            Main_Database.getDatabase(context).cardDao().insert(new CardDB(Constants.coin[i]));
        }
        ActivityController<Home> home = signIn("Tia", "tia@example.com");
        scratchTile(home.get(), 0);
        home.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.card_timer).getVisibility());
        // Starting the countdown also starts Notification_Service.
        assertEquals(Notification_Service.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());

        // The dashboard is rebuilt by the tab switch, yet the timer still shows, at 11 hours.
        click(home.get().findViewById(R.id.tab_wallet));
        click(home.get().findViewById(R.id.tab_dashboard));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.card_timer).getVisibility());
        assertEquals("11", ((TextView) home.get().findViewById(R.id.tv_hour)).getText().toString());

        // Each reduce click cuts three hours, 11 to 8 to 5, and after the second the button is
        // gone.
        click(home.get().findViewById(R.id.rel_reduce));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("8", ((TextView) home.get().findViewById(R.id.tv_hour)).getText().toString());
        click(home.get().findViewById(R.id.rel_reduce));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("5", ((TextView) home.get().findViewById(R.id.tv_hour)).getText().toString());
        assertEquals(View.GONE, home.get().findViewById(R.id.rel_reduce).getVisibility());

        // The wait ends on screen: every card is listed again and no new countdown starts
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(6));
        // After six fake hours the countdown ends on screen: the timer hides, 18,500 heads the
        // list again, the cards table is empty and "timeLeft" is gone from "counter".
        assertEquals(View.GONE, home.get().findViewById(R.id.card_timer).getVisibility());
        assertEquals("18,500", firstAmount(home.get()));
        assertEquals(0, Main_Database.getDatabase(context).cardDao().getAllCards().size());
        assertFalse(context.getSharedPreferences("counter", 0).contains("timeLeft"));

        // The dashboard left by the tab switch runs no countdown of its own
        scratchTile(home.get(), 0);
        // Seven hours on, the new card is still stored, so nothing ended a countdown.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(7));
        assertEquals(1, Main_Database.getDatabase(context).cardDao().getAllCards().size());
    }

    @Test
    public void withARewardedAdThatNeverLoadsReduceStillCutsThreeHoursAndALeftDashboardLoadsNoAds() throws Exception {
        // Turns the dashboard's rewarded ad on with no ID, so it never loads; the finally block
        // turns it off, since the database outlives the test.
        DatabaseReference reward = FirebaseDatabase.getInstance().getReference("Ads").child("Dashboard_Reward");
        reward.child("On").setValue("Yes");
        try {
            // Seeds nineteen cards, coin[0] to coin[18], so the countdown already runs at sign-in.
            for (int i = 0; i <= 18; i++) {
                Main_Database.getDatabase(context).cardDao().insert(new CardDB(Constants.coin[i]));
            }
            ActivityController<Home> home = signIn("Wes", "wes@example.com");
            click(home.get().findViewById(R.id.rel_reduce));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("8", ((TextView) home.get().findViewById(R.id.tv_hour)).getText().toString());
            // The cut left no dialog showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            click(home.get().findViewById(R.id.tab_wallet));
            // The ID arrives only after leaving to the wallet; the departed dashboard must show no
            // ad dialog for it.
            reward.child("ID").setValue("ca-app-pub-3940256099942544/5224354917");
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            reward.child("On").setValue("No");
        }
    }

    @Test
    public void aWaitThatEndedWhileAwayListsEveryCardAndStartsNoNewCountdown() throws Exception {
        for (int i = 0; i <= 18; i++) {
            Main_Database.getDatabase(context).cardDao().insert(new CardDB(Constants.coin[i]));
        }
        ActivityController<Home> home = signIn("Vic", "vic@example.com");
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.card_timer).getVisibility());

        // Moves endTime a second into the past, as if the wait had run out while the dashboard was
        // away.
        context.getSharedPreferences("counter", 0).edit().putLong("endTime", System.currentTimeMillis() - 1000).apply();
        click(home.get().findViewById(R.id.tab_wallet));
        click(home.get().findViewById(R.id.tab_dashboard));
        assertEquals(View.GONE, home.get().findViewById(R.id.card_timer).getVisibility());
        assertEquals(0, Main_Database.getDatabase(context).cardDao().getAllCards().size());
        assertFalse(context.getSharedPreferences("counter", 0).contains("timeLeft"));
    }

    @Test
    public void scrollingMovesTheBottomBarAndAdTilesAndTheWinPictureOpenTheLink() throws Exception {
        ActivityController<Home> home = signIn("Uma", "uma@example.com");
        RecyclerView rv = home.get().findViewById(R.id.rv);
        // Scrolls far down, which hides the bar by translating it by its full height.
        rv.scrollBy(0, 100000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Home.li_bottom.getHeight(), Home.li_bottom.getTranslationY(), 0.1);

        // The tile at position 22 opens its link in a VIEW intent, as the win picture does.
        click(rv.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.card_main));
        Intent link = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://227.win.qureka.com", link.getDataString());
        click(home.get().findViewById(R.id.iv_win));
        assertEquals("http://227.win.qureka.com", shadowOf(context).getNextStartedActivity().getDataString());

        // A short scroll back up brings the bar to its resting place.
        rv.scrollBy(0, -100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, Home.li_bottom.getTranslationY(), 0.1);
    }
}
