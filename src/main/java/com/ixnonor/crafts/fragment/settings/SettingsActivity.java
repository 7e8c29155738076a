/*
 * Hosts the settings screen: inflates activity_settings, then puts a new SettingsFragment into its
 * container.
 */
package com.ixnonor.crafts.fragment.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import makeup.app.artist.tips.tutorial.R;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Create the {@link SettingsActivity} and
     * {@link SettingsFragment}.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SettingsFragment settingsFragment = new SettingsFragment();
        // replace removes any fragment already in that container, so a recreated activity ends up
        // with only the fresh fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_settings, settingsFragment).commit();
    }
}
