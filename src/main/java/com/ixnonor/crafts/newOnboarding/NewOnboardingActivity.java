package com.ixnonor.crafts.newOnboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import makeup.app.artist.tips.tutorial.R;

/**
 * The onboarding, opened from the settings to change the preferences ("openPage").
 */
public class NewOnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_onboarding);
    }
}
