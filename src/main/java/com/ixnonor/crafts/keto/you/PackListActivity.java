/*
 * Shows one Pack passed in the launching intent: its title and image go in a collapsing toolbar,
 * and its exercises go in a vertical RecyclerView through ExerciseAdapter. The start button is
 * hidden during setup. If its click handler runs, it stores dateClicked in the app's private
 * preferences, vibrates briefly, and opens OnBoardingMainActivity only when the pack has at least
 * one exercise and the premium flag equals "true". Most steps are wrapped in try/catch blocks that
 * only print the stack trace, so a failing step does not stop the ones after it.
 */
package com.ixnonor.crafts.keto.you;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import exercise.ExerciseAdapter;
import makeup.app.artist.tips.tutorial.R;
import pack.Pack;

public class PackListActivity extends AppCompatActivity {

    CollapsingToolbarLayout toolbarLayout;
    RecyclerView exercisesList;
    ImageView toolbarImage;
    Pack pack;
    /**
     * The default "true" is always overwritten in onCreate by the itemPremium extra. If that extra
     * is absent the field becomes null, and the click handler's equals call then throws into its
     * outer catch, so no screen opens.
     */
    String premiumFlag = "true";

    String defaultText = "";

    /**
     * Nothing in this class changes this, so the value written to preferences on click is 0.
     */
    int dateClicked = 0;

    /**
     * The app's private preferences file, named after the package and opened in onCreate before
     * the click listener can use it.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_details);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);


        // Precondition: pack_extra must hold a Pack. A null pack is absorbed by the toolbar try
        // blocks, but the adapter setup at the end of onCreate calls pack.getExercises() outside
        // any try.
        pack = (Pack) getIntent().getSerializableExtra("pack_extra");
        premiumFlag = getIntent().getStringExtra("itemPremium");
        Button startButton = (Button) findViewById(R.id.startButton);

        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbarImage = (ImageView) findViewById(R.id.collapsing_toolbar_bg);

        // Title and both typefaces are set together, so a missing pack or font failure leaves the
        // toolbar untitled instead of ending onCreate.
        try {
            toolbarLayout.setTitle(pack.getTitle());
            toolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
            toolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // With a URL, Glide shows tile_default_diet while loading. Without one, the same
            // drawable is set directly, so the header is never left empty.
            if (pack.getImageUrl() != null) Glide.with(this).load(pack.getImageUrl()).placeholder(R.drawable.tile_default_diet).into(toolbarImage);
            else {
                toolbarImage.setImageResource(R.drawable.tile_default_diet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden here, so the listener below only fires if the button is made visible again.
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // apply writes to disk in the background, so the click is not blocked by
                    // storage.
                    prefs.edit().putInt("dateClicked", dateClicked).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Vibrate for 35 milliseconds
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // On API 26 and above the one-shot VibrationEffect at default amplitude is
                    // used. Older versions take the duration-only vibrate(long) call. A null
                    // service skips vibration on both paths.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (v1 != null) {
                            v1.vibrate(VibrationEffect.createOneShot(35, VibrationEffect.DEFAULT_AMPLITUDE));
                        }
                    } else {
                        if (v1 != null) {
                            v1.vibrate(35);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Both checks must pass. An empty exercise list or any flag other than "true"
                    // ends the click after the preference write and vibration.
                    if (pack.getExercises().size() > 0) {
                        if (premiumFlag.equals("true")) {
                            try {
                                Intent premiumIntent = new Intent(PackListActivity.this, OnBoardingMainActivity.class);
                                // Marks the launch with a fromCardView extra carrying the same
                                // string as its key.
                                premiumIntent.putExtra("fromCardView", "fromCardView");
                                startActivity(premiumIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        exercisesList = (RecyclerView) findViewById(R.id.exercisesRecyclerView);
        // Keeps up to 20 off-screen item views bound, so scrolling back does not rebind them
        // through the adapter.
        exercisesList.setItemViewCacheSize(20);
        exercisesList.setDrawingCacheEnabled(true);
        exercisesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        exercisesList.setLayoutManager(llm);
        // The adapter receives the pack's exercise list as returned by getExercises().
        ExerciseAdapter exerciseListAdapter = new ExerciseAdapter(this, pack.getExercises());
        exercisesList.setAdapter(exerciseListAdapter);
    }


}
