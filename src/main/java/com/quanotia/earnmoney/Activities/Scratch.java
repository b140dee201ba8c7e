/*
 * Shows a card image and its coin value under a cover view, both taken from the intent extras
 * "coins" and "img", each 0 when absent. Moving a finger over the cover fades it; at the threshold
 * Reveal runs once, hides the cover, plays the coin sound, stores the card in Room, sets
 * Constants.updated, and adds the coins to Users/<uid>/coins by reading the current total and
 * writing back the sum. Home's live listener then carries the new total into Constants.Balance.
 */
package com.quanotia.earnmoney.Activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.Dao.CardDB;
import com.quanotia.earnmoney.Database.Main_Database;
import com.quanotia.earnmoney.Model.User;
import com.quanotia.earnmoney.R;

import java.text.DecimalFormat;

/**
 * The card Adapter_Home opened. Scratching the cover reveals its coins, credits them to the user
 * and stores the card, so the dashboard drops it on return.
 */
public class Scratch extends AppCompatActivity {
    int coins;
    /**
     * Guards Reveal: move events keep arriving after the threshold, and without it each one would
     * credit the coins again.
     */
    boolean revealed = false;
    View v_cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        coins = getIntent().getIntExtra("coins", 0);
        ImageView iv_card = findViewById(R.id.iv_card);
        Glide.with(this).load(getIntent().getIntExtra("img", 0)).into(iv_card);
        TextView tv_coins = findViewById(R.id.tv_scratch_coins);
        // DecimalFormat groups by the last interval in the pattern, three digits, so 18500 shows
        // as "18,500 coins".
        tv_coins.setText(new DecimalFormat("#,##,###").format(coins) + " coins");

        v_cover = findViewById(R.id.v_cover);
        v_cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each stroke rubs some of the cover away; once half of it is gone the coins show
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Each move event lowers alpha by 0.1 from 1.0; float steps of 0.1 need not
                    // land exactly on 0.5, so the reveal comes after about five or six moves.
                    v.setAlpha(v.getAlpha() - 0.1f);
                    if (v.getAlpha() <= 0.5f) {
                        Reveal();
                    }
                }
                // Returning true claims the gesture, so the cover keeps receiving the later move
                // events of the same touch.
                return true;
            }
        });
    }

    private void Reveal() {
        if (revealed) {
            return;
        }
        revealed = true;
        v_cover.setVisibility(View.GONE);
        MediaPlayer.create(this, R.raw.coin).start();

        // The card's key is its coin value and insert uses REPLACE, so cards of equal value share
        // one row.
        Main_Database.getDatabase(this).cardDao().insert(new CardDB(coins));
        Constants.updated = 1;

        // Needs a signed-in user; the single read supplies the current coins and setValue writes
        // back that plus this card's value.
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                User user = snapshot.getValue(User.class);
                reference.child("coins").setValue(user.getCoins() + coins);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // RESULT_OK is set only after a reveal, so leaving an unscratched card returns the default
        // canceled result.
        setResult(RESULT_OK);
    }
}
