/*
 * Lists daily login rewards, one row per day number, with that row's coin amount at the same index
 * in coins. Progress lives in the "redeem" SharedPreferences: "Day" holds the last claimed day
 * number and "Date" the yyyy/MM/dd date of that claim. Binding reads these to enable the next
 * day's button and mark earlier days Claimed. A claim is refused when the stored date is today.
 * Otherwise it writes the new progress locally, adds the day's coins to the user's total under
 * Users/<uid> in the Realtime Database, then rebinds through Redeem's adapter.
 */
package com.quanotia.earnmoney.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanotia.earnmoney.Activities.Redeem;
import com.quanotia.earnmoney.Model.User;
import com.quanotia.earnmoney.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Content_Adapter extends RecyclerView.Adapter<Content_Adapter.Content_ViewHolder>{

    private ArrayList<Integer> day = new ArrayList<>();
    /**
     * Coin amount for each row, indexed the same way as day.
     */
    int[] coins;
    private FirebaseUser fuser;
    private DatabaseReference reference;
    Context context;
    SharedPreferences sp;
    MediaPlayer mp;
    /**
     * Releases a claim's coin sound once it has played.
     */
    private final MediaPlayer.OnCompletionListener releaseWhenDone = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };


    public Content_Adapter(Context context, ArrayList<Integer> day , int[] coins) {
        this.context = context;
        this.day = day;
        this.coins = coins;
        // The signed-in user is captured once here and every claim uses its uid, so a user must be
        // signed in before any claim.
        fuser= FirebaseAuth.getInstance().getCurrentUser();
    }

    @NonNull
    @Override
    public Content_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_redeem,parent,false);
        return new Content_ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Content_ViewHolder holder, final int position) {

        // One click sound serves every row
        if (mp == null) {
            // Created on the first bind and reused for every later click sound, unlike the
            // per-claim coin sound, which is released after it plays.
            mp = MediaPlayer.create(context, R.raw.click_sound);
        }

        sp = context.getSharedPreferences("redeem",Context.MODE_PRIVATE);
        if (sp.contains("Day")){
        // With a stored Day, only the row for the following day is enabled: if Day is 3, the day-4
        // row gets the active background and all other rows are disabled.
        if (sp.getInt("Day",0) == (day.get(position)) -1 ){
            holder.claim.setBackgroundResource(R.drawable.claim_active);
            holder.claim.setEnabled(true);
        }else {
            holder.claim.setBackgroundResource(R.drawable.login_button_back_desable);
            holder.claim.setEnabled(false);
        }
        }
        // Runs after the check above and overrides it, so rows up to the stored Day read Claimed
        // and stay disabled. Without a stored Day the default 0 applies. Positive day numbers then
        // all read Claim and keep whatever enabled state the layout or a previous bind left.
        if (day.get(position) <= sp.getInt("Day",0)){
            holder.claim.setBackgroundResource(R.drawable.login_button_back_desable);
            holder.claim.setEnabled(false);
            holder.claim.setText("Claimed");
        }else {
            holder.claim.setText("Claim");
        }

        holder.tv_day.setText("Day "+String.valueOf(day.get(position)));
        holder.tv_coins.setText(coins[position]+"");

        holder.claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When Redeem's interstitial is loaded it is shown and the claim runs 500 ms
                // later; otherwise the same claim steps run at once in the else branch.
                if (Redeem.mInterstitialAd.isLoaded()){

                    Redeem.mInterstitialAd.show();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mp.start();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            String dateStr = sdf.format(new Date());

                            sp = context.getSharedPreferences("redeem",Context.MODE_PRIVATE);

                            // A claim needs a stored Date: if none exists yet, the click only
                            // plays the sound. A stored Date equal to today's string blocks the
                            // claim with a toast.
                            if (sp.contains("Date")){
                              if (sp.getString("Date","").equals(dateStr)){
                                  Toast.makeText(context, "Come back tomorrow", Toast.LENGTH_SHORT).show();
                              }else {
                                  // Progress is saved before the database update, and apply()
                                  // writes it asynchronously, so the local state advances even if
                                  // the database read later fails.
                                  SharedPreferences.Editor edit = sp.edit();
                                  // Besides Day and Date, each claimed day is also kept under its
                                  // own number as the key, e.g. key "4" holding 4.
                                  edit.putInt(String.valueOf(day.get(position)),day.get(position));
                                  edit.putInt("Day", day.get(position));

                                  edit.putString("Date",dateStr);
                                  edit.apply();

                                  reference = FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid());
                                  // Reads the user's node once, adds this row's coins to the
                                  // stored total and writes the sum to the coins child; e.g. 150
                                  // stored plus a reward of 20 gives 170. onCancelled does
                                  // nothing, so a failed read credits nothing.
                                  reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                      @Override
                                      public void onDataChange(@NonNull DataSnapshot snapshot) {
                                          User user = snapshot.getValue(User.class);
                                          long inc = user.getCoins() + coins[position];

                                          reference.child("coins").setValue(inc);
                                      }

                                      @Override
                                      public void onCancelled(@NonNull DatabaseError error) {

                                      }
                                  });

                                  // After 700 ms the list is rebound through Redeem's static
                                  // adapter so the new Day shows. A coin sound then plays and
                                  // releaseWhenDone releases it when it ends.
                                  new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          Redeem.adapter.notifyDataSetChanged();
                                          MediaPlayer mp1 = MediaPlayer.create(context, R.raw.coin);
                                          Toast.makeText(context, coins[position]+" coins Credited!", Toast.LENGTH_SHORT).show();
                                          mp1.setOnCompletionListener(releaseWhenDone);
                                          mp1.start();
                                      }
                                  }, 700);
                              }
                            }

                        }
                    }, 500);

                }else{

                    mp.start();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                    String dateStr = sdf.format(new Date());

                    sp = context.getSharedPreferences("redeem",Context.MODE_PRIVATE);

                    if (sp.contains("Date")){
                        if (sp.getString("Date","").equals(dateStr)){
                            Toast.makeText(context, "Come back tomorrow", Toast.LENGTH_SHORT).show();
                        }else {
                            // Same claim steps as the delayed branch above, run without waiting
                            // for an ad.
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putInt(String.valueOf(day.get(position)),day.get(position));
                            edit.putInt("Day", day.get(position));

                            edit.putString("Date",dateStr);
                            edit.apply();

                            reference = FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid());
                            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    User user = snapshot.getValue(User.class);
                                    long inc = user.getCoins() + coins[position];

                                    reference.child("coins").setValue(inc);
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {

                                }
                            });

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Redeem.adapter.notifyDataSetChanged();
                                    MediaPlayer mp = MediaPlayer.create(context, R.raw.coin);
                                    Toast.makeText(context, coins[position]+" coins Credited!", Toast.LENGTH_SHORT).show();
                                    mp.setOnCompletionListener(releaseWhenDone);
                                    mp.start();
                                }
                            }, 700);
                        }
                    }

                }

            }
        });

        // Every bind dismisses Redeem's static dialog, so Redeem must have created that dialog
        // before the list binds.
        Redeem.alertDialog.dismiss();

    }

    @Override
    public int getItemCount() {
        return day.size();
    }

    /**
     * Holds each row's day label, coin label and claim button.
     */
    public class Content_ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_day;
        TextView tv_coins;

        Button claim;

        public Content_ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_coins = itemView.findViewById(R.id.tv_coins);
            claim = itemView.findViewById(R.id.btn_claim);
        }
    }
}
