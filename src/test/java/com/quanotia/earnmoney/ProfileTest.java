/*
 * Checks the profile screen reached from the home tab. It shows the user's name, e-mail and coins,
 * and the name can be edited through UpdateProfile. It also covers the daily refer dialog with its
 * five shares, and the settings dialog's links to the wallet, rewards, the store page and logout.
 * Each started screen is built from the intent Profile started. UpdateProfile's result is handed
 * back with receiveResult, because Robolectric does not pass results between activities on its
 * own.
 */
package com.quanotia.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.quanotia.earnmoney.Activities.Home;
import com.quanotia.earnmoney.Activities.Login;
import com.quanotia.earnmoney.Activities.Profile;
import com.quanotia.earnmoney.Activities.Redeem;
import com.quanotia.earnmoney.Activities.UpdateProfile;
import com.quanotia.earnmoney.Fragments.FragmentWallet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppRun {

    private Profile openProfile(Activity home) {
        click(home.findViewById(R.id.tab_profile));
        return next(Profile.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editChangesTheNameOnProfileAndInTheDatabase() throws Exception {
        Profile profile = openProfile(signIn("Eve", "eve@example.com").get());
        assertEquals("Eve", text(profile, R.id.textUser));
        assertEquals("eve@example.com", text(profile, R.id.textEmail));
        assertEquals("0", text(profile, R.id.textCoins));

        click(profile.findViewById(R.id.imageEdit));
        Intent edit = nextIntent(UpdateProfile.class);
        UpdateProfile update = Robolectric.buildActivity(UpdateProfile.class, edit).setup().get();
        EditText name = update.findViewById(R.id.et_name);
        // A lone space must count as no name, so the input is trimmed before the check.
        name.setText(" ");
        click(update.findViewById(R.id.btn_save));
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        name.setText("Eva");
        click(update.findViewById(R.id.btn_save));
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // Hands UpdateProfile's result back to Profile, which must then show the new name. The
        // name must also be written under Users/<uid>/name in the database.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Eva", text(profile, R.id.textUser));
        assertEquals("Eva", read("Users/" + uid() + "/name"));
    }

    @Test
    public void shareOpensTheReferDialogAndEachShareUsesOneOfTheDaysFive() throws Exception {
        Profile profile = openProfile(signIn("Ivy", "ivy@example.com").get());
        click(profile.findViewById(R.id.textShare));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A fresh day starts with five shares left.
        assertEquals("5/5", ((TextView) dialog.findViewById(R.id.txt_remain)).getText().toString());
        click(dialog.findViewById(R.id.card_refer));
        Intent share = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.quanotia.earnmoney"));

        click(profile.findViewById(R.id.textSetting));
        // The settings dialog's refer button opens the same refer dialog. It now counts the share
        // just made.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_refer));
        assertEquals("4/5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_remain)).getText().toString());

        // With refer_remain at 0 in the refer preferences, the dialog shows none left and a tap
        // must start no activity.
        context.getSharedPreferences("refer", 0).edit().putLong("refer_remain", 0).apply();
        click(profile.findViewById(R.id.textShare));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("0/5", ((TextView) dialog.findViewById(R.id.txt_remain)).getText().toString());
        click(dialog.findViewById(R.id.card_refer));
        assertEquals("Today's limit over", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void settingsLeadToTheWalletTabRewardsTheStoreAndLogout() throws Exception {
        ActivityController<Home> home = signIn("Joe", "joe@example.com");
        Profile profile = openProfile(home.get());
        click(profile.findViewById(R.id.textSetting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wallet));
        // The wallet button finishes Profile, and the wallet fragment must be showing once Home
        // has paused and resumed.
        assertTrue(profile.isFinishing());
        home.pause().resume();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof FragmentWallet);

        profile = openProfile(home.get());
        click(profile.findViewById(R.id.textSetting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rewars));
        // The rewards button must start Redeem. The latest dialog then takes the rate tap, which
        // opens the app's market page.
        nextIntent(Redeem.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate));
        assertEquals("market://details?id=com.quanotia.earnmoney", shadowOf(context).getNextStartedActivity().getDataString());
        click(profile.findViewById(R.id.textSetting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout));
        nextIntent(Login.class);
        // Logout must leave FirebaseAuth with no signed-in user before Login is shown.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
