/*
 * Shows the signed-in user's name, email, balance and picture from Constants. Every clickable
 * view, including the buttons in the settings dialog, goes through one onClick switch. Editing the
 * profile starts UpdateProfile for a result, and onActivityResult refreshes the name and picture
 * from Constants when it returns RESULT_OK. The refer dialog enforces a share quota kept in the
 * "refer" SharedPreferences, and each share lowers it by one. setting_dialog is shared between
 * ShowSetting and the dialog cases in onClick.
 */
package com.quanotia.earnmoney.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.R;

/**
 * Shows the user held in Constants. The wallet actions set a Constants flag and go back to Home's
 * wallet tab; the share actions open the refer dialog.
 */
public class Profile extends AppCompatActivity implements View.OnClickListener {
    private ImageView imageBack,imageUser,imageEdit;
    private TextView textUser,textEmail,textCoins,textPayment,textShare,textRewards,textSetting,textLogout;
    /**
     * Request code for UpdateProfile; onActivityResult matches on it.
     */
    private final static int EDIT_PROFILE=1;
    MediaPlayer mp,mp_click;
    /**
     * Set by ShowSetting; the dialog button cases dismiss it, and those ids are only clickable
     * after ShowSetting has run.
     */
    AlertDialog setting_dialog;
    SharedPreferences sp_refer;
    /**
     * Starting quota, kept as is when the preferences hold no saved value.
     */
    long refer_remain=5;
    int refer=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        init();
        // An empty imageUrl falls back to the bundled profile drawable.
        if(!Constants.imageUrl.isEmpty()){
            Glide.with(this).load(Constants.imageUrl).into(imageUser);
        }else{
            Glide.with(this).load(R.drawable.profile).into(imageUser);
        }
        textUser.setText(Constants.Uname);
        // Concatenating with "" turns Balance into text for setText.
        textCoins.setText(Constants.Balance+"");
        textEmail.setText(Constants.Email);
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout.
     */
    private void init(){
        mp_click = MediaPlayer.create(this, R.raw.click_sound);
        imageBack=findViewById(R.id.imageBack);
        imageUser=findViewById(R.id.imageUser);
        imageEdit=findViewById(R.id.imageEdit);
        textUser=findViewById(R.id.textUser);
        textEmail=findViewById(R.id.textEmail);
        textCoins=findViewById(R.id.textCoins);
        textPayment=findViewById(R.id.textPayment);
        textShare=findViewById(R.id.textShare);
        textRewards=findViewById(R.id.textRewars);
        textSetting=findViewById(R.id.textSetting);
        textLogout=findViewById(R.id.textLogout);

        imageBack.setOnClickListener(this);
        imageEdit.setOnClickListener(this);
        textPayment.setOnClickListener(this);
        textShare.setOnClickListener(this);
        textRewards.setOnClickListener(this);
        textSetting.setOnClickListener(this);
        textLogout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // One handler serves both the activity's views and the settings dialog's buttons, so the
        // ids from both layouts share this switch.
        switch (view.getId()){
            case R.id.imageBack:
                super.onBackPressed();
                break;
            case R.id.imageEdit:
            {
                // The user image is shared with UpdateProfile under the transition name
                // "imageUser"; the result comes back to onActivityResult as EDIT_PROFILE.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,imageUser,"imageUser");
                Intent intent = new Intent(this,UpdateProfile.class);
                startActivityForResult(intent,EDIT_PROFILE,options.toBundle());
            }
                break;
            case R.id.textPayment:
                // The wallet flag is set before leaving, so it is already in place when the
                // previous screen resumes.
                Constants.wallet = 1;
                super.onBackPressed();
                break;
            case R.id.textSetting:
                ShowSetting();
                break;
            case R.id.textRewars:
                startActivity(new Intent(this, Redeem.class));
                break;
            case R.id.textShare:
                Refer_Friends();
                break;
            // Unlike textLogout, this path leaves Constants.logout unchanged; it dismisses the
            // settings dialog before the activity finishes.
            case R.id.btn_logout:
                setting_dialog.dismiss();
                FirebaseAuth.getInstance().signOut();
                Intent intent1 = new Intent(this,Login.class);
                // CLEAR_TOP removes the activities above an existing Login in the task, and
                // finish() removes this one as well.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case R.id.textLogout:
                FirebaseAuth.getInstance().signOut();
                Constants.logout = true;
                Intent intent = new Intent(this,Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_rewars:
                mp_click.start();
                setting_dialog.dismiss();
                Intent intent2 = new Intent(Profile.this,Redeem.class);
                startActivity(intent2);
                break;
            case R.id.btn_wallet:
                setting_dialog.dismiss();
                mp_click.start();
                Constants.wallet=1;
                super.onBackPressed();
                break;
            case R.id.btn_refer:
                mp_click.start();
                setting_dialog.dismiss();
                Refer_Friends();
                break;
            case R.id.btn_rate:
            {
                mp_click.start();
                // The market: scheme hands the app's details page to whatever store app handles
                // it.
                Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quanotia.earnmoney"));
                startActivity(intent4);


            }
            break;
            case R.id.iv_close:
                setting_dialog.dismiss();
                break;
        }
    }

    /**
     * Creates a new, cancelable settings dialog on every call and stores it in setting_dialog, so
     * the dialog cases in onClick always act on the latest one.
     */
    private void ShowSetting() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.content_setting, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        setting_dialog = builder.create();
        setting_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setting_dialog.show();

        // These buttons are looked up after show(), and each one is routed to this activity's
        // onClick.
        Button btnWallet = setting_dialog.findViewById(R.id.btn_wallet);
        Button btnRefer = setting_dialog.findViewById(R.id.btn_refer);
        Button btnRewards = setting_dialog.findViewById(R.id.btn_rewars);
        Button btnLogout = setting_dialog.findViewById(R.id.btn_logout);
        Button btnRate = setting_dialog.findViewById(R.id.btn_rate);
        ImageView ivClose = setting_dialog.findViewById(R.id.iv_close);
        btnWallet.setOnClickListener(this);
        btnRewards.setOnClickListener(this);
        btnRefer.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        ivClose.setOnClickListener(this);



    }

    /**
     * Rereads the saved quota each time it opens, so the count shown reflects shares made earlier.
     */
    private void Refer_Friends(){
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.content_refer, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        CardView cardRefer = dialog.findViewById(R.id.card_refer);
        TextView notNowBtn = dialog.findViewById(R.id.notnow_refer);
        TextView txtCount = dialog.findViewById(R.id.txt_remain);


        // The contains check keeps the default of 5 when no value was ever saved, so the 0 default
        // in getLong is never used.
        sp_refer = getSharedPreferences("refer",MODE_PRIVATE);
        if(sp_refer.contains("refer_remain")){

            refer_remain = sp_refer.getLong("refer_remain",0);
        }

        // After three shares from a full quota this shows "2/5".
        txtCount.setText(refer_remain+"/5");
        notNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp_click.start();
                dialog.dismiss();
            }
        });

        cardRefer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mp_click.start();
                // With no shares left, a toast is shown and the dialog stays open.
                if(refer_remain==0){
                    Toast.makeText(Profile.this, "Today's limit over", Toast.LENGTH_SHORT).show();
                }else{
                    refer=1;
                    // ACTION_SEND with type text/plain lets the user pick any app that accepts
                    // plain text.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT,"✅✅✅✅✅ \uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0⚡⚡⚡\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDCB0\uD83D\uDD25\uD83D\uDD25\uD83C\uDFC6\uD83C\uDFC6\n" +
                            "\n" +
                            "\uD83D\uDCB0Giant Earn \uD83D\uDCB0\n" +
                            "Best application i ever seen\n" +
                            "\n" +
                            "https://play.google.com/store/apps/details?id=com.quanotia.earnmoney\n" +
                            "\n" +
                            "✅Tested and Trusted✅\n" +
                            "\n" +
                            "\uD83D\uDCB5I earning daily upto 30$ and monthly upto 900$ \uD83D\uDCB5\n" +
                            "\n" +
                            "\uD83D\uDCB3Hurry up Install and get money direct into bank account\uD83D\uDCB8\n" +
                            "\n" +
                            "\n" +
                            "\u200B \uD83D\uDC49Payout instantly\n" +
                            "\n" +
                            "#instant withdrawal\uD83D\uDCB7\uD83D\uDCB6\uD83D\uDCB4\uD83D\uDCB5\n" +
                            "-------------------------------------\n" +
                            "I keep earning from getContext() awesome Company\n" +
                            "\n" +
                            "Earn money using\n" +
                            "\n" +
                            "\uD83D\uDC49\uD83C\uDFFCScratch cards ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCSpinner ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCDaily Bonus ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCLucky Draw ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCRefer a friend and earn upto 5$ for each friend ✅\n" +
                            "\n" +
                            "Let's use getContext() opportunity \n" +
                            "\n" +
                            "\uD83D\uDC49\uD83C\uDFFCScam free ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCInstant Withdrawal ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCWithout investment ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCZero processing fee for withdrawal money ✅\n" +
                            "\uD83D\uDC49\uD83C\uDFFCNo hidden Charges ✅\n" +
                            "\n" +
                            "Invite friends just like me and earn more money daily \n" +
                            "\n" +
                            "\uD83D\uDD25Signup and get signup bonus instant\uD83D\uDD25\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "https://play.google.com/store/apps/details?id=com.quanotia.earnmoney");
                    intent.setType("text/plain");
                    startActivity(intent);
                    // Each share uses one of the day's five; FragmentDashboard restores them daily.
                    refer_remain--;
                    // The lowered count is written with apply, which saves it asynchronously.
                    sp_refer.edit().putLong("refer_remain",refer_remain).apply();
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The click player is released here because it was created in init and is used by the
        // dialogs until the activity ends.
        mp_click.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==EDIT_PROFILE){
            if(resultCode==RESULT_OK){
                textUser.setText(Constants.Uname);
                if(!Constants.imageUrl.isEmpty()){
                    Glide.with(this).load(Constants.imageUrl).into(imageUser);
                }

            }
        }
    }
}
