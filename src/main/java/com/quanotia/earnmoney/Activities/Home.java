/*
 * Decides at start whether anyone is signed in: with no user it hands off to Login and finishes;
 * otherwise it shows the tab layout, enqueues a one-time worker, and registers a listener on
 * Users/<uid> that copies coins, name, email and picture into Constants' static fields, where
 * other screens read them. The four bottom-bar tabs swap fragments into frame_home, except
 * profile, which opens Profile as its own activity. onResume checks Constants.wallet, so another
 * screen can ask Home to open the wallet tab. li_bottom is static, so other classes reach the bar
 * without a Home instance.
 */
package com.quanotia.earnmoney.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanotia.earnmoney.API.DownloadWorkerManager;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.Fragments.FragmentDashboard;
import com.quanotia.earnmoney.Fragments.FragmentGame;
import com.quanotia.earnmoney.Fragments.FragmentWallet;
import com.quanotia.earnmoney.Model.User;
import com.quanotia.earnmoney.R;

/**
 * The launcher. A visitor with no signed-in user goes to Login; otherwise the user's node is kept
 * in Constants and the dashboard, games and wallet show behind the bottom bar.
 */
public class Home extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it holds the bar of the most recently created Home; it is only assigned on the
     * signed-in path.
     */
    public static LinearLayout li_bottom;
    FirebaseUser fuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; a sign-out later in this activity's life is not seen here.
        fuser = FirebaseAuth.getInstance().getCurrentUser();
        // The return skips setContentView, so none of the views or listeners below exist on this
        // path, and finish() takes Home off the back stack.
        if (fuser == null) {
            startActivity(new Intent(this, Login.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        li_bottom = findViewById(R.id.li_bottom);
        findViewById(R.id.tab_dashboard).setOnClickListener(this);
        findViewById(R.id.tab_game).setOnClickListener(this);
        findViewById(R.id.tab_wallet).setOnClickListener(this);
        findViewById(R.id.tab_profile).setOnClickListener(this);

        // The ad settings that FragmentGame reads come from the server
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DownloadWorkerManager.class));

        // addValueEventListener fires once with the current value and again on every later change
        // to the node, so a coin credit written by Scratch reaches Constants.Balance here.
        FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                User user = snapshot.getValue(User.class);
                Constants.Balance = user.getCoins();
                Constants.Uname = user.getName();
                Constants.Email = user.getEmail();
                Constants.imageUrl = user.getImageUrl();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // On recreation the fragment manager restores the current fragment itself, so the
        // dashboard is added only on first creation and does not replace a restored tab.
        if (savedInstanceState == null) {
            ShowFragment(new FragmentDashboard());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profile's payment and wallet entries set the flag and come back here
        if (Constants.wallet == 1) {
            Constants.wallet = 0;
            ShowFragment(new FragmentWallet());
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab builds a new fragment instance, so no tab's state is kept between switches.
        switch (v.getId()) {
            case R.id.tab_dashboard:
                ShowFragment(new FragmentDashboard());
                break;
            case R.id.tab_game:
                ShowFragment(new FragmentGame());
                break;
            case R.id.tab_wallet:
                ShowFragment(new FragmentWallet());
                break;
            case R.id.tab_profile:
                startActivity(new Intent(this, Profile.class));
                break;
        }
    }

    private void ShowFragment(Fragment fragment) {
        // replace removes whatever sits in frame_home first; commit is asynchronous, so the new
        // fragment attaches when the main looper next runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_home, fragment).commit();
    }
}
