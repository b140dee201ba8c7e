/*
 * Shows a dashboard listing the cards not yet stored in the local card database, and runs a
 * 12-hour countdown that starts once 19 cards are stored; when it finishes, every stored card is
 * deleted so the full list comes back. The remaining time and the wall-clock end time are kept in
 * the "counter" preferences, so onStart can resume the countdown after the fragment was stopped.
 * Tapping the reduce button plays a rewarded ad, or an interstitial when none is ready, and then
 * cuts three hours off the countdown; the button hides after two cuts. Ad unit ids and on/off
 * switches come from Firebase Realtime Database under the Ads node.
 */
package com.quanotia.earnmoney.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanotia.earnmoney.Activities.Home;
import com.quanotia.earnmoney.Activities.MyRecyclerScroll;
import com.quanotia.earnmoney.Adapter.Adapter_Home;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.Dao.CardDB;
import com.quanotia.earnmoney.Database.Main_Database;
import com.quanotia.earnmoney.Notification_Service;
import com.quanotia.earnmoney.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FragmentDashboard extends Fragment implements View.OnClickListener {

    CardView card_timer;
    LinearLayout li_home;
    AlertDialog setting_dialog;
    ImageView l_setting;
    ConstraintLayout rel_coin;
    /**
     * Static view references outlive this instance and are replaced each time init runs on a new
     * view.
     */
    static ConstraintLayout con_main;
    TextView tv_minute,tv_second,tv_hour,tv_remain_days,tv_balance;
    RelativeLayout rel_reduce;
    Adapter_Home adapter_home;
    FirebaseUser fuser;
    DatabaseReference reference;
    MediaPlayer mp,mp_click;
    AlertDialog dialogLoadProgress=null;
    private RewardedAd rewardedAd;
    RewardedAdLoadCallback adLoadCallback;
    public static InterstitialAd mInterstitialAd;
    SharedPreferences sp,sp_date,sp_refer;
    int refer=0;
    long refer_remain=5;
    public static LinearLayout li_toast;
    static RecyclerView rv;
    static ViewGroup viewGroup;
    boolean isRunning=false;
    private TextView tv_count;
    /**
     * Milliseconds still to run. The tick callback, the reward cut and the restore in onStart all
     * write it.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    private boolean mTimerRunning;
    private CountDownTimer mCountDownTimer;
    /**
     * 43200000 ms is 12 hours, the full countdown. FinishedTimer sets it back to this value.
     */
    private static long START_TIME_IN_MILLIS = 43200000;
    /**
     * EndTime is the wall-clock millisecond at which the countdown reaches zero, so the remaining
     * time can be rebuilt from the clock.
     */
    long rate=0,EndTime,rate_endTime,refer_endTime;
    /**
     * Despite its name, startTimer stores the remaining duration here, not a clock time.
     */
    public static long serviceEndTime;

    int updated=0;
    AlertDialog dialog1=null;
    Adapter_Home two;
    static ImageView iv_win;
    int c=0;

    ArrayList<Integer> img=new ArrayList<>();
    ArrayList<Integer> coins=new ArrayList<>();

    int amount=0;
    int check_amount=0;


    int remain_days=30;

    int total_coins=0;


    /**
     * Number of three-hour cuts already granted. Once it reaches 2, the reduce button is hidden.
     */
    public int reduce_count=0;


    @Override
    public void onStart() {
        super.onStart();


        fuser= FirebaseAuth.getInstance().getCurrentUser();

        sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);
        // Restores the cut count so the button stays hidden across restarts after two cuts.
        if (sp_date.contains("reduceCount")){
            reduce_count=sp_date.getInt("reduceCount",0);
        }

        if (reduce_count==2){
           rel_reduce.setVisibility(View.GONE);
        }



        sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);
        // The key is only present while a countdown is active, because FinishedTimer clears the
        // whole file.
        if(sp_date.contains("timeLeft")){
            card_timer.setVisibility(View.VISIBLE);


            // The stored remaining time is shown first, then replaced by the time computed from
            // the stored end time. That way, time spent away from the dashboard is counted.
            mTimeLeftInMillis=sp_date.getLong("timeLeft",START_TIME_IN_MILLIS);
            updateCountDownText();

            EndTime=sp_date.getLong("endTime",0);
            mTimeLeftInMillis=EndTime - System.currentTimeMillis();

            // A negative value means the end time passed while the fragment was stopped. For
            // example, an end time 5 s in the past gives -5000, which runs the finish path at
            // once.
            if (mTimeLeftInMillis < 0){
                mTimeLeftInMillis = 0;
                FinishedTimer();
                Log.d("Timer","Finished ");
                Toast.makeText(getContext(),"New card available",Toast.LENGTH_SHORT).show();
            }else {
                startTimer();
            }

        }


    }


    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the card lists on every resume, since cards may have been added while the
        // fragment was hidden.
        getData();
        int db_size=Main_Database.getDatabase(getContext()).cardDao().getAllCards().size();
        // Only raises the shared total to the current database size; it is never lowered here.
        if (Constants.totalCard<db_size){
            Constants.totalCard=Main_Database.getDatabase(getContext()).cardDao().getAllCards().size();
        }

        if (iv_win!=null){
            Random r=new Random();
            // nextInt(7) yields 0 to 6, and each value has a case, so one of the seven images is
            // always loaded.
            int a=r.nextInt(7);
            switch (a){
                case 0:
                    Glide.with(getContext()).load(R.drawable.win).into(iv_win);
                    break;
                case 1:
                    Glide.with(getContext()).load(R.drawable.win2).into(iv_win);
                    break;
                case 2:
                    Glide.with(getContext()).load(R.drawable.win3).into(iv_win);
                    break;
                case 3:
                    Glide.with(getContext()).load(R.drawable.win4).into(iv_win);
                    break;
                case 4:
                    Glide.with(getContext()).load(R.drawable.win5).into(iv_win);
                    break;
                case 5:
                    Glide.with(getContext()).load(R.drawable.win6).into(iv_win);
                    break;
                case 6:
                    Glide.with(getContext()).load(R.drawable.win7).into(iv_win);
                    break;
            }
        }



     LoadInter();

    }

    // Setting The Layout

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_dashboard,container,false);

        // Firebase and the current user are set up before init and before any database read in
        // this fragment.
        FirebaseApp.initializeApp(getContext());
        fuser= FirebaseAuth.getInstance().getCurrentUser();

        init(view);

        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        sp_refer=getContext().getSharedPreferences("refer",Context.MODE_PRIVATE);
        if (sp_refer.contains("Date")){

            String strDateFormat = "yyyy/MM/dd";
            DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
            String formattedDate = dateFormat.format(new Date());

            // A new calendar day, compared as a yyyy/MM/dd string, resets the remaining refer
            // count to 5 and stores today's date.
            if (!(sp_refer.getString("Date","").equals(formattedDate))){

                SharedPreferences.Editor e = sp_refer.edit();
                e.putLong("refer_remain",5);
                e.putString("Date",formattedDate);
                e.apply();
            }
        }else {
            // On the first run only the date is stored; refer_remain is not written in this
            // branch.
            String strDateFormat = "yyyy/MM/dd";
            DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
            String formattedDate = dateFormat.format(new Date());

            SharedPreferences.Editor e = sp_refer.edit();
            e.putString("Date",formattedDate);
            e.apply();
        }


        getData();

         rv.setLayoutManager(new LinearLayoutManager(getContext()));
         adapter_home=new Adapter_Home(getActivity(),img,coins);
         rv.setAdapter(adapter_home);

         // Scrolling one way slides the win image and the activity's bottom bar down by the bar's
         // height; scrolling back returns both to zero offset.
         rv.setOnScrollListener(new MyRecyclerScroll() {
             @Override
             public void show() {
                 iv_win.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
                 Home.li_bottom.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
             }

             @Override
             public void hide() {
                 iv_win.animate().translationY(Home.li_bottom.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                 Home.li_bottom.animate().translationY(Home.li_bottom.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
             }
         });



        return view;
    }

    private void LoadInter() {

        mInterstitialAd = new InterstitialAd(getContext());
        // The ad unit comes from Ads/Dashboard_Inter and loads only when On equals "Yes". It is
        // read once per call, since each resume calls this again with a new ad.
        FirebaseDatabase.getInstance().getReference().child("Ads").child("Dashboard_Inter").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Only the exact string "Yes" enables the ad. Any other stored value leaves the
                // new interstitial unloaded.
                if (((String) snapshot.child("On").getValue()).equals("Yes")) {

                    String ID = (String) snapshot.child("ID").getValue();

                    mInterstitialAd.setAdUnitId(ID);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    /**
     * The progress dialog is dismissed after 2 s even if the load is still pending, so the screen
     * is never held by a slow load.
     */
    private void loadRewardAds(final String ad_id) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialogLoadProgress!=null){
                    dialogLoadProgress.dismiss();
                }
            }
        },2000);

        rewardedAd=new RewardedAd(getContext(), ad_id);
        adLoadCallback = new RewardedAdLoadCallback(){

            @Override
            public void onRewardedAdLoaded() {
                if (dialogLoadProgress!=null){
                    dialogLoadProgress.dismiss();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int i) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The field is read when the delay ends, so this closes the dialog that
                        // ShowLoadProgress opens below, not the one open when the failure came in.
                        if (dialogLoadProgress!=null){
                            dialogLoadProgress.dismiss();
                        }

                    }
                },1500);


                // Each failure reads the config again and starts another load. Loading therefore
                // repeats until one succeeds or On is no longer "Yes".
                CheckReward();

                ShowLoadProgress();

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(),adLoadCallback);

    }

    private void CheckReward() {

        // Reads Ads/Dashboard_Reward once per call; no listener stays attached to the fragment.
        FirebaseDatabase.getInstance().getReference().child("Ads").child("Dashboard_Reward").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With ads switched off, no load starts, so any open progress dialog is closed
                // here instead.
                if (((String) snapshot.child("On").getValue()).equals("Yes")){
                    String ad_id=(String)snapshot.child("ID").getValue();
                    loadRewardAds(ad_id);
                }else {
                    if (dialogLoadProgress!=null){
                        dialogLoadProgress.dismiss();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    private void ShowLoadProgress() {

        // Only one progress dialog at a time, since each failed load shows it again.
        if (dialogLoadProgress!=null){
            dialogLoadProgress.dismiss();
        }
        ViewGroup viewGroup= getActivity().findViewById(android.R.id.content);
        View dialogView= LayoutInflater.from(getContext()).inflate(R.layout.content_black_progress,viewGroup,false);

        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        dialogLoadProgress=builder.create();
        dialogLoadProgress.setCancelable(false);
        dialogLoadProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogLoadProgress.show();

    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart starts the countdown again from the stored end time
        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both players were created in init. New ones are made only when onCreateView inflates a
        // fresh view.
        mp.release();
        mp_click.release();
    }

    private void init(View view) {

        mp=MediaPlayer.create(getContext(),R.raw.coin);
        mp_click=MediaPlayer.create(getContext(),R.raw.click_sound);
        // These views are stored in static fields so other classes can reach the current
        // dashboard's views.
        li_toast=view.findViewById(R.id.li_toast);
        viewGroup=view.findViewById(android.R.id.content);

        tv_count=view.findViewById(R.id.tv_count);
        tv_minute=view.findViewById(R.id.tv_minute);
        tv_second=view.findViewById(R.id.tv_second);
        tv_hour=view.findViewById(R.id.tv_hour);
        rel_reduce=view.findViewById(R.id.rel_reduce);
        card_timer=view.findViewById(R.id.card_timer);
        tv_remain_days=view.findViewById(R.id.tv_remain_days);
        rel_coin=view.findViewById(R.id.rel_coins);
        iv_win=view.findViewById(R.id.iv_win);
         iv_win.setOnClickListener(this);

        l_setting=view.findViewById(R.id.setting);
        con_main=view.findViewById(R.id.con_main);
        rv=view.findViewById(R.id.rv);
        rel_reduce.setOnClickListener(this);
    }



    /**
     * dialog1 blocks the screen while an ad plays. It is closed either when the rewarded ad closes
     * or 700 ms after GiveReward.
     */
    private void ShowProgress() {

        ViewGroup viewGroup= getActivity().findViewById(android.R.id.content);
        View dialogView= LayoutInflater.from(getContext()).inflate(R.layout.content_black_progress,viewGroup,false);

        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        dialog1=builder.create();
        dialog1.setCancelable(false);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.show();

        ShowAds();

    }

    private void ShowAds() {

        // The reward is granted whether the rewarded ad plays, fails to show, is absent or has not
        // loaded. Only the path taken and the delays differ.
        if (rewardedAd!=null && rewardedAd.isLoaded()){


                FragmentActivity activityContext=getActivity();
                RewardedAdCallback adCallback=new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {

                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Closing the ad also starts loading the next rewarded ad, so a later cut
                        // has one ready.
                        dialog1.dismiss();
                        CheckReward();
                    }

                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // The cut is applied as soon as the reward is earned, before the ad
                        // closes.
                        GiveReward();

                    }

                    @Override
                    public void onRewardedAdFailedToShow(int i) {
                        super.onRewardedAdFailedToShow(i);

                        // After a 2 s pause the interstitial is tried. The reward follows it by
                        // 0.5 s, or is given at once when no interstitial is loaded.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (mInterstitialAd.isLoaded()){
                                    mInterstitialAd.show();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            GiveReward();
                                        }
                                    },500);
                                }else {
                                    GiveReward();
                                }

                            }
                        },2000);

                    }
                };

                rewardedAd.show(activityContext,adCallback);

        }else {

            // With no loaded rewarded ad, waits 1.5 s and then 0.6 s before trying the interstitial.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (mInterstitialAd.isLoaded()){
                                mInterstitialAd.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GiveReward();
                                    }
                                },500);
                            }else {
                                GiveReward();
                            }

                        }
                    },600);

                }
            },1500);

        }

    }

    // Cuts three hours off the running timer and counts the reduction
    private void GiveReward() {


        // The running countdown is stopped before the times change. startTimer then restarts it
        // from the shortened remaining time.
        mCountDownTimer.cancel();
        // 10800000 ms is 3 hours. For example, 5 hours left (18000000) becomes 2 hours (7200000),
        // and the end time moves 3 hours earlier.
        mTimeLeftInMillis=mTimeLeftInMillis-10800000;
        EndTime=EndTime-10800000;


        sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);

        SharedPreferences.Editor e=sp_date.edit();
        e.putLong("timeLeft",mTimeLeftInMillis);

        // Reads the persisted count first, so the increment builds on cuts made in earlier
        // sessions.
        if (sp_date.contains("reduceCount")){
            reduce_count=sp_date.getInt("reduceCount",0);
        }
        reduce_count++;

        e.putLong("endTime",EndTime);
        e.putInt("reduceCount",reduce_count);
        e.apply();

        updateCountDownText();

        sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once, so this reads back the count just
        // written.
        reduce_count=sp_date.getInt("reduceCount",0);



        if (reduce_count==2){
            rel_reduce.setVisibility(View.GONE);
        }

        // The delay keeps the progress dialog up briefly before the countdown restarts with the
        // new time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                dialog1.dismiss();
                startTimer();

            }
        },700);

    }


    public void getData() {

        // Stored cards are the ones already taken. Whatever is not stored is listed on the
        // dashboard.
        List<CardDB> result=Main_Database.getDatabase(getContext()).cardDao().getAllCards();

        int db_size=Main_Database.getDatabase(getContext()).cardDao().getAllCards().size();

        sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);

        // At exactly 19 stored cards, the countdown starts once per cycle, guarded by the "renew"
        // flag. A rewarded ad is also preloaded for the reduce button.
        if (db_size==19){

            if (!sp_date.contains("renew")){
                SharedPreferences.Editor e=sp_date.edit();
                e.putString("renew","yes");
                e.apply();
                card_timer.setVisibility(View.VISIBLE);
                startTimer();
            }

            CheckReward();
        }


        List<Integer> list = new ArrayList<>();
        for (int i=0;i<result.size();i++){
            list.add(result.get(i).getCardNo());
        }


        img.clear();
        coins.clear();

        // Keeps each index i whose Constants.coin[i] value is not among the stored card numbers,
        // adding its image and coin together so both lists stay aligned.
        for (int i=0;i<Constants.coin.length;i++){
            if (!list.contains(Constants.coin[i])){

                img.add(Constants.image[i]);

                coins.add(Constants.coin[i]);
            }
        }


        // The adapter holds these same lists, so a refresh is enough. The flag is cleared
        // afterwards so later calls skip the refresh.
        if (Constants.updated==1){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    adapter_home.notifyDataSetChanged();
                    Constants.updated=0;
                }
            },700);
        }

    }

    private void startTimer() {

        // EndTime is rebuilt from the remaining time on each start, and both are stored for
        // onStart, so the countdown survives leaving the dashboard.
        EndTime=mTimeLeftInMillis + System.currentTimeMillis();
        serviceEndTime=mTimeLeftInMillis;
        sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);
        sp_date.edit().putLong("timeLeft",mTimeLeftInMillis).putLong("endTime",EndTime).apply();
        // The notification service is started on every start or restart of the countdown.
        getContext().startService(new Intent(getContext(), Notification_Service.class));

        isRunning=true;
        // A countdown already running is replaced, not left to tick beside the new one
        if (mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
        // Ticks once per second. Each tick writes the remaining time back to the field, so a later
        // cut or stop works from the current value.
        mCountDownTimer=new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis=millisUntilFinished;

                updateCountDownText();
            }

            @Override
            public void onFinish() {
                sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);

                FinishedTimer();

            }
        }.start();



    }

    private void FinishedTimer() {

        isRunning=false;


        sp_date=getContext().getSharedPreferences("counter",Context.MODE_PRIVATE);
        SharedPreferences.Editor e=sp_date.edit();

        e.remove("timeLeft");
        // clear drops every key in "counter", including reduceCount and renew. The next cycle
        // therefore starts a new countdown at 19 cards and counts cuts from zero.
        e.clear();
        e.apply();
        // Deleting all cards brings every card back to the list. The updated flag makes the
        // getData call below refresh the adapter.
        Main_Database.getDatabase(getContext()).cardDao().deleteCards();
        Constants.updated=1;
        tv_count.setVisibility(View.GONE);
        card_timer.setVisibility(View.GONE);
        START_TIME_IN_MILLIS=43200000;
        mTimeLeftInMillis=START_TIME_IN_MILLIS;
        getData();

    }

    private void updateCountDownText() {

       // Splits milliseconds into parts. For example, 3725000 ms is 3725 s, which gives 1 hour, 2
       // minutes and 5 seconds. Hours are not wrapped, so 12 hours shows as 12.
       int min = (int) (mTimeLeftInMillis / 1000 / 60) % 60;
       int sec = (int) (mTimeLeftInMillis / 1000) % 60;
       int hour = (int) ((mTimeLeftInMillis / 1000) / 60) / 60;


       tv_minute.setText(""+min);
       tv_hour.setText(""+hour);
       tv_second.setText(""+sec);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // The reduce button plays the click sound, then shows the blocking dialog and starts
            // the ad flow that ends in GiveReward.
            case R.id.rel_reduce:
                mp_click.start();
                ShowProgress();
                break;
            case R.id.rel_coins:
                mp_click.start();
                Intent ii=new Intent(getContext(),FragmentWallet.class);
                startActivity(ii);
                break;
            case R.id.iv_win:
                Redirect();
                break;
        }

    }

    private void Redirect() {

        // Hands a fixed web address to any app that handles ACTION_VIEW.
        Intent ii=new Intent(Intent.ACTION_VIEW, Uri.parse("http://227.win.qureka.com"));
        startActivity(ii);
    }

 }
