/*
 * Covers the wallet tab's cash-out cards and the daily reward claim in Redeem. The first test
 * writes a balance into the database after sign-in and expects each card's message to follow it.
 * The second claims day one and expects the coins in the database, in Constants.Balance and in a
 * toast. A second claim the same day must be refused.
 */
package com.quanotia.earnmoney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.quanotia.earnmoney.Activities.Profile;
import com.quanotia.earnmoney.Activities.Redeem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class WalletTest extends AppRun {

    @Test
    public void aCashOutCardsMessageFollowsTheBalanceInTheDatabase() throws Exception {
        Activity home = signIn("Kim", "kim@example.com").get();
        // The balance is written after sign-in, when Constants.Balance was 0. The card messages
        // must therefore follow the database value.
        FirebaseDatabase.getInstance().getReference("Users").child(uid()).child("coins").setValue(2500000L);
        click(home.findViewById(R.id.tab_wallet));
        TextView alert = home.findViewById(R.id.tv_alert_days);
        click(home.findViewById(R.id.card_one));
        assertEquals("For the first time you have to cashout $400", alert.getText().toString());
        click(home.findViewById(R.id.card_two));
        assertEquals("Please collect 3,500,000 coins", alert.getText().toString());
    }

    @Test
    public void theDaysClaimCreditsItsCoinsOnceADay() throws Exception {
        Activity home = signIn("Lou", "lou@example.com").get();
        click(home.findViewById(R.id.tab_profile));
        click(next(Profile.class).findViewById(R.id.textRewars));
        Redeem redeem = next(Redeem.class);
        // Two seconds of looper time let Redeem fill its list of days before a cell is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView days = redeem.findViewById(R.id.rv_redeem);

        click(days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_claim));
        // One more second lets the credit finish before the toast and balances are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1000 coins Credited!", ShadowToast.getTextOfLatestToast());
        assertEquals(1000L, read("Users/" + uid() + "/coins"));
        assertEquals(1000, Constants.Balance);

        // Claiming day two on the same day is refused, and the balance stays at 1000.
        click(days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_claim));
        assertEquals("Come back tomorrow", ShadowToast.getTextOfLatestToast());
        assertEquals(1000L, read("Users/" + uid() + "/coins"));
    }
}
