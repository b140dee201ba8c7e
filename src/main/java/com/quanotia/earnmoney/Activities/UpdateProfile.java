/*
 * Shows the user's picture, falling back to a bundled drawable when Constants.imageUrl is empty,
 * and the current name from Constants. Save trims the entry, refuses an empty one with a toast,
 * writes only the name child of Users/<uid>, updates Constants.Uname at once without waiting for
 * the write, and finishes.
 */
package com.quanotia.earnmoney.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.quanotia.earnmoney.Constants;
import com.quanotia.earnmoney.R;

/**
 * Changes the user's name in the database and in Constants, and returns RESULT_OK to Profile.
 */
public class UpdateProfile extends AppCompatActivity {
    EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        ImageView imageUser = findViewById(R.id.imageUser);
        // The cast gives the conditional the type Object, so Glide's load takes either the
        // resource id or the URL string.
        Glide.with(this).load(Constants.imageUrl.isEmpty() ? (Object) R.drawable.profile : Constants.imageUrl).into(imageUser);
        et_name = findViewById(R.id.et_name);
        et_name.setText(Constants.Uname);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(UpdateProfile.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Writing the child rather than the whole node leaves coins, email and picture as
                // they are.
                FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("name").setValue(name);
                Constants.Uname = name;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
