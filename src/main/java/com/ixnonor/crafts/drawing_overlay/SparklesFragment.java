/*
 * Fragment with two entries: one opens AnimeGeneratorActivity; the other opens the tracing flow.
 * The tracing entry opens DrawingImageListActivity when the "TracingInfoPageShown" flag is set in
 * preferences named after the package, and TracingInfoActivity otherwise. TracingInfoActivity sets
 * that flag when its last page is confirmed.
 */
package com.ixnonor.crafts.drawing_overlay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ixnonor.crafts.animegenerator.AnimeGeneratorActivity;

import makeup.app.artist.tips.tutorial.R;

public final class SparklesFragment extends Fragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sparkles, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        SharedPreferences sharedPreferences;
        super.onViewCreated(view, bundle);
        LinearLayout generateLayout = view.findViewById(R.id.imageGenerateLayout);
        LinearLayout drawingLayout = view.findViewById(R.id.imageDrawingLayout);
        // The preferences object is fetched once here, but the flag is read on each click, so a
        // value written after the view was built is still seen.
        Context context = getContext();
        String packageName = null;
        if (context != null) {
            packageName = context.getPackageName();
            sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        } else {
            // With no context, the preferences stay null and openTracing treats the intro as not
            // yet completed.
            sharedPreferences = null;
        }
        generateLayout.setOnClickListener(view2 -> openAnimeGenerator(SparklesFragment.this, view2));
        drawingLayout.setOnClickListener(view2 -> openTracing(sharedPreferences, SparklesFragment.this, view2));
    }

    private static void openAnimeGenerator(SparklesFragment sparklesFragment, View view) {
        sparklesFragment.startActivity(new Intent(sparklesFragment.requireContext(), AnimeGeneratorActivity.class));
    }

    // Shows the tracing introduction only until it has been completed once
    private static void openTracing(SharedPreferences sharedPreferences, SparklesFragment sparklesFragment, View view) {
        boolean introShown = true;
        // A null preferences object, a missing key or a false value all lead to the introduction.
        if (sharedPreferences == null || !sharedPreferences.getBoolean("TracingInfoPageShown", false)) {
            introShown = false;
        }
        sparklesFragment.startActivity(introShown ? new Intent(sparklesFragment.requireContext(), DrawingImageListActivity.class) : new Intent(sparklesFragment.requireContext(), TracingInfoActivity.class));
    }
}
