/*
 * Shows three intro pages in a ViewPager above a name, email and password form. SignIn checks the
 * fields, signs in with Firebase email auth, then reads Users/<uid> once: if the node is missing
 * it writes a new User from the entered name and the account's email, and in either case opens
 * Home and finishes. The entered name matters only on the first sign-in; later sign-ins leave the
 * stored node untouched.
 */
package com.quanotia.earnmoney.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quanotia.earnmoney.Adapter.Intro_View_Pager_Adapter;
import com.quanotia.earnmoney.Model.User;
import com.quanotia.earnmoney.R;
import com.quanotia.earnmoney.ScreenItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The first screen a new user sees: the intro pages above the sign-in form. The first sign-in
 * creates the user's node with 0 coins; then Home.
 */
public class Login extends AppCompatActivity {
    EditText et_name, et_email, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Each ScreenItem pairs a title and a text with a raw resource; the adapter shows one page
        // per item, in this order.
        List<ScreenItem> screens = new ArrayList<>();
        screens.add(new ScreenItem("Scratch and win", "Scratch a card to reveal the coins it holds", R.raw.intro_scratch));
        screens.add(new ScreenItem("Play games", "Play games right in the app", R.raw.intro_games));
        screens.add(new ScreenItem("Cash out", "Collect coins and cash them out from your wallet", R.raw.intro_wallet));
        ViewPager pager = findViewById(R.id.intro_pager);
        pager.setAdapter(new Intro_View_Pager_Adapter(this, screens));

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignIn();
            }
        });
    }

    private void SignIn() {
        // Name and email are trimmed, but the password is passed exactly as typed, so spaces in it
        // count.
        final String name = et_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString();
        // Any empty field stops here with a toast, before any network call.
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please fill in every field", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a success listener is attached; it runs on the main thread with the signed-in
        // account in the result.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnSuccessListener(new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                final FirebaseUser fuser = authResult.getUser();
                final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users").child(fuser.getUid());
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // A single-value read decides once per sign-in: an existing node, with its
                        // coins and name, is left as it is.
                        if (!snapshot.exists()) {
                            // setValue writes the whole node, which is why it runs only when none
                            // exists; the write is not awaited before Home starts.
                            reference.setValue(new User(name, fuser.getEmail()));
                        }
                        // Home reads the same node through its own listener, so the intent carries
                        // no extras.
                        startActivity(new Intent(Login.this, Home.class));
                        finish();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });
    }
}
