/*
 * Only sets its layout; nothing here reads the intent, stores a choice or returns a result.
 */
package com.ixnonor.crafts.fragment.lanugage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import makeup.app.artist.tips.tutorial.R;

/**
 * The language choice, opened from the settings.
 */
public class LanguageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
    }
}
