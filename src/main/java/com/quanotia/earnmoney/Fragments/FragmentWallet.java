/*
 * Shows four cashout cards with coin thresholds of 2,000,000, 3,500,000, 5,000,000 and 6,500,000.
 * Tapping a card plays a click sound and compares the shared Constants.Balance with that card's
 * threshold. The result appears in an alert panel that hides itself after 1.5 seconds or when
 * tapped. The click player is created with each view and released with it.
 */
package com.quanotia.earnmoney.Fragments;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.R;

import java.text.DecimalFormat;

public class FragmentWallet extends Fragment implements View.OnClickListener {
     MediaPlayer mp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wallet, container, false);
        mp = MediaPlayer.create(getContext(), R.raw.click_sound);

        getIDs(view);


       return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the create in onCreateView, so each view gets its own player and frees it
        // when the view goes.
        mp.release();
    }


    CardView card1,card2,card3, card4;
    LinearLayout li_toast;

    TextView tv_alert,tv_coins;

    SharedPreferences sp;
    private void getIDs(View view) {

        card1 = view.findViewById(R.id.card_one);
        card2 = view.findViewById(R.id.card_two);
        card3 = view.findViewById(R.id.card_three);
        card4 = view.findViewById(R.id.card_four);
        li_toast = view.findViewById(R.id.li_toast_wallet);
        tv_alert = view.findViewById(R.id.tv_alert_days);


        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);
        card4.setOnClickListener(this);
        li_toast.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        // Each card differs only in the limit it passes, and each tap plays the same click sound
        // first.
        switch (v.getId()){

            case R.id.card_one:
                mp.start();
                checkBalance(2000000);
                break;
            case R.id.card_two:
                mp.start();
                checkBalance(3500000);
                break;
            case R.id.card_three:
                mp.start();
                checkBalance(5000000);
                break;
            case R.id.card_four:
                mp.start();
                checkBalance(6500000);
                break;

            case R.id.li_toast_wallet:
                mp.start();
                li_toast.setVisibility(View.GONE);
                break;
        }
    }

    private void checkBalance(int limit) {
        // The last grouping interval in the pattern is three digits, so 3500000 formats as
        // "3,500,000".
        String amount = new DecimalFormat("#,##,###").format(limit);
        // With a balance of 1,200,000 and card two, 1,200,000 < 3,500,000, so the alert reads
        // "Please collect 3,500,000 coins".
        if (Constants.Balance < limit) {
            tv_alert.setText("Please collect " + amount + " coins");
            li_toast.setVisibility(View.VISIBLE);

            // A Handler made without a Looper binds to the calling thread, here the UI thread
            // running onClick, so the hide runs there.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    li_toast.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 1500);

        }else if (Constants.Balance >= 2000000){

               tv_alert.setText("For the first time you have to cashout $400");
                li_toast.setVisibility(View.VISIBLE);

            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    li_toast.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, 1500);
            }


    }


}
