/*
 * Reads the saved JSON from shared preferences once in onCreate, turns each object into a
 * VideoItem and hands the list to an ArticleAdapter in a vertical list. Changes to the saved
 * favourites show only when the screen is created again.
 */
package com.ixnonor.crafts.fragment.favorite;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.others.VideoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.article.ArticleAdapter;
import makeup.app.artist.tips.tutorial.R;

/**
 * Lists the saved videos: a JSON array of {code, title, channel, imageUrl} stored under
 * "favoriteVideos" in the preferences named after the package.
 */
public class FavoriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ArrayList<VideoItem> items = new ArrayList<>();
        try {
            // A missing key falls back to "[]", which gives an empty list rather than an
            // exception.
            JSONArray saved = new JSONArray(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("favoriteVideos", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject video = saved.getJSONObject(i);
                // optString gives an empty string for an absent field, so a video missing its
                // title still gets a row.
                items.add(new VideoItem(video.optString("code"), video.optString("title"),
                        video.optString("channel"), video.optString("imageUrl")));
            }
        } catch (JSONException e) {
            // Unreadable data lists what was read before it.
            e.printStackTrace();
        }
        RecyclerView favoriteList = findViewById(R.id.favoriteRecyclerView);
        favoriteList.setLayoutManager(new LinearLayoutManager(this));
        favoriteList.setAdapter(new ArticleAdapter(this, items));
    }
}
