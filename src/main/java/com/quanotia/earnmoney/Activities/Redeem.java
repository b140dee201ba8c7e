/*
 * Lists 30 daily rewards by pairing days 1–30 with the coins array through Content_Adapter. A
 * blocking progress dialog is shown first, and the adapter is attached one second later. Mobile
 * Ads is initialised here and an interstitial is loaded. The dialog, adapter and ad sit in public
 * static fields so code outside the activity can reach them. The "redeem" preferences get their
 * starting values on first launch.
 */
package com.quanotia.earnmoney.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quanotia.earnmoney.Adapter.Content_Adapter;
import com.quanotia.earnmoney.R;

import java.util.ArrayList;

public class Redeem extends AppCompatActivity {

    LinearLayoutManager linearLayoutManager;
    /**
     * Thirty amounts where index i is the reward for day i+1, so day 1 gives 1000 and day 30 gives
     * 4000.
     */
    int[] coins = {1000,1000,1000, 1000, 1200, 1200, 1300, 1400, 1500,
            1500, 1500, 1600, 1700, 1800, 1900,
            1900, 2000, 2000, 2400, 2500, 2700,
            2700, 2900, 3000, 3000, 3300, 3500, 3600, 3700, 4000};

    RecyclerView rv;
    public static AlertDialog alertDialog;
    ArrayList<Integer> days = new ArrayList<>();
    public static Content_Adapter adapter;
    SharedPreferences sp;
    public static InterstitialAd mInterstitialAd;
    static ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        sp = getSharedPreferences("redeem",MODE_PRIVATE);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // The "daysset" key acts as a first-run marker, so these defaults are written only once.
        if(!sp.contains("daysset")){
            // First launch: initialise the reward state
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("Day",0);
            editor.putString("Date","Yes");
            editor.putString("daysset","");
            editor.apply();
        }


        ShowDialog();

        for(int i=1;i<=30;i++){
            days.add(i);
        }

        rv = findViewById(R.id.rv_redeem);
        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        // A no-argument Handler posts to the main thread's looper, so the adapter is attached on
        // the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter = new Content_Adapter( Redeem.this, days,coins);
                rv.setAdapter(adapter);
            }
        },1000);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void ShowDialog(){

        // The inflated view takes its layout params from this activity's own content view and is
        // not attached to it.
        ViewGroup viewGroup = findViewById(R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.content_black_progress, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so back and outside taps cannot close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
