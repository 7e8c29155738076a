/*
 * Chooses between two screens in onCreate by the intent's booleans. One is a player that fills its
 * text views and loads an embedded video into a WebView. The other is the home, with a bottom
 * navigation bar. The player path returns early, so none of the navigation setup runs for it. On
 * the home, two tabs swap fragments in one container, and the other tabs start separate
 * activities.
 */
package com.ixnonor.crafts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.drawing_overlay.SparklesFragment;
import com.ixnonor.crafts.fragment.community.CommunityFragment;
import com.ixnonor.crafts.fragment.settings.SettingsActivity;
import com.ixnonor.crafts.fragment.streak.StreakActivity;

import makeup.app.artist.tips.tutorial.R;

/**
 * The launcher. Without player extras it is the home: its bottom navigation switches between
 * SparklesFragment and CommunityFragment and opens SettingsActivity and StreakActivity. With
 * "playerfragment" or "playerShortsFavfragment" it plays the video named by "code" instead.
 */
public class SecondMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The shorts flag is read on its own because it also decides below whether the category
        // line is shown.
        boolean shorts = intent.getBooleanExtra("playerShortsFavfragment", false);
        if (shorts || intent.getBooleanExtra("playerfragment", false)) {
            setContentView(R.layout.activity_player);
            ((TextView) findViewById(R.id.playerTitle)).setText(intent.getStringExtra("title"));
            ((TextView) findViewById(R.id.playerChannel)).setText(intent.getStringExtra("channel"));
            // Only shorts carry a category.
            TextView categoryText = findViewById(R.id.playerCategory);
            categoryText.setText(intent.getStringExtra("category"));
            categoryText.setVisibility(shorts ? View.VISIBLE : View.GONE);
            WebView playerWebView = findViewById(R.id.playerWebView);
            playerWebView.getSettings().setJavaScriptEnabled(true);
            playerWebView.loadUrl("https://www.youtube.com/embed/" + intent.getStringExtra("code"));
            return;
        }
        setContentView(R.layout.activity_second_main);
        BottomNavigationView navigation = findViewById(R.id.bottomNavigation);
        navigation.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.navSparkles) {
                showFragment(new SparklesFragment());
            } else if (item.getItemId() == R.id.navCommunity) {
                showFragment(new CommunityFragment());
            } else {
                // Settings and streak are screens of their own; the selected tab stays as it was.
                startActivity(new Intent(this, item.getItemId() == R.id.navSettings ? SettingsActivity.class : StreakActivity.class));
                // Returning false is what refuses the selection; the true below makes the tapped
                // tab the selected one.
                return false;
            }
            return true;
        });
        // Only on a fresh start: after a recreation the fragment manager restores the fragment it
        // held, and adding one here would replace it.
        if (savedInstanceState == null) {
            showFragment(new SparklesFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment the container held, so each tab tap builds a new
        // fragment whose state starts fresh. No back-stack entry is added, so Back leaves the
        // activity rather than returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_main, fragment).commit();
    }
}
