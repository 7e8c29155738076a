/*
 * Takes one of two paths in onCreate. A sign-out request signs out and finishes at once, without
 * showing any layout. Otherwise the screen waits for the login button, which checks the email,
 * then signs in, stores the email and finishes. Both paths report through finishWithStatus.
 */
package com.ixnonor.crafts.fragment.newAI;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import makeup.app.artist.tips.tutorial.R;

/**
 * Signs in or out as "dataAction" says ("signIn" or "signOut") and returns RESULT_OK with the
 * outcome in "status": "signInSuccess" or "signOutSuccess".
 */
public class NewLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("signOut".equals(getIntent().getStringExtra("dataAction"))) {
            FirebaseAuth.getInstance().signOut();
            finishWithStatus("signOutSuccess");
            return;
        }
        setContentView(R.layout.activity_new_login);
        EditText emailEditText = findViewById(R.id.emailEditText);
        findViewById(R.id.loginButton).setOnClickListener(v -> {
            // Trimming first means an email made only of spaces is rejected as empty.
            String email = emailEditText.getText().toString().trim();
            if (email.isEmpty()) {
                emailEditText.setError(getString(R.string.enter_email));
                return;
            }
            FirebaseAuth.getInstance().signInWithEmail(email);
            // The email is stored under "userEmailId" in the preferences named after the package.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("userEmailId", email).apply();
            finishWithStatus("signInSuccess");
        });
    }

    private void finishWithStatus(String status) {
        setResult(RESULT_OK, new Intent().putExtra("status", status));
        finish();
    }
}
