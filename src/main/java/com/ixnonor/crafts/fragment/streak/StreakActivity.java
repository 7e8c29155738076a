/*
 * Hosts the streak screen by inflating activity_streak and placing a new StreakFragment into its
 * container.
 */
package com.ixnonor.crafts.fragment.streak;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import makeup.app.artist.tips.tutorial.R;
import streak.StreakFragment;

public final class StreakActivity extends AppCompatActivity {

    /**
     * Create the {@link StreakActivity} and
     * {@link StreakFragment}.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streak);
        StreakFragment streakFragment = new StreakFragment();
        // commit runs asynchronously, so the fragment attaches after onCreate returns; replace
        // drops any fragment already restored into that container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_streak, streakFragment).commit();
    }
}
