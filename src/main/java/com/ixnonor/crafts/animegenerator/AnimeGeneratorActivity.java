/*
 * Only inflates its layout; the screen keeps no fields and reads nothing from the intent that
 * opens it.
 */
package com.ixnonor.crafts.animegenerator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import makeup.app.artist.tips.tutorial.R;

/**
 * The image generator, opened from SparklesFragment's generate tile.
 */
public class AnimeGeneratorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anime_generator);
    }
}
