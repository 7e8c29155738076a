/*
 * Runs a two-page introduction inside one activity, with isSecondPage selecting which image,
 * heading, description, option layout and button labels are showing. Next on page one switches to
 * page two. Next on page two stores "TracingInfoPageShown" as true, opens DrawingImageListActivity
 * and finishes. Previous acts only on page two and restores page one's content.
 */
package com.ixnonor.crafts.drawing_overlay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Locale;

import makeup.app.artist.tips.tutorial.R;

public final class TracingInfoActivity extends AppCompatActivity {
    private ImageView imageView;
    private Button buttonNext;
    private Button previousButton;
    private LinearLayout firstSelectLayout;
    private LinearLayout secondSelectLayout;
    private TextView headingTextView;
    private TextView descriptionTextView;
    /**
     * False on page one and true on page two; both button listeners branch on it.
     */
    private boolean isSecondPage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tracing_info);
        // Same file name and private mode that SparklesFragment reads, so the flag written here is
        // the one it checks.
        final SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.imageView = (ImageView) findViewById(R.id.traceInfoImageView);
        this.buttonNext = (Button) findViewById(R.id.nextButton);
        this.previousButton = (Button) findViewById(R.id.previousButton);
        this.firstSelectLayout = (LinearLayout) findViewById(R.id.firstSelectLayout);
        this.secondSelectLayout = (LinearLayout) findViewById(R.id.secondSelectLayout);
        this.headingTextView = (TextView) findViewById(R.id.headingTextView);
        this.descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        // Page one's image; Previous reloads the same drawable when it returns to this page.
        RequestBuilder<Drawable> request = Glide.with(this).load(R.drawable.tracing_info_one).fitCenter();
        request.into(this.imageView);
        this.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored on page one; Previous is also hidden again when page one is restored.
                if (isSecondPage) {
                    previousButton.setVisibility(View.INVISIBLE);
                    // Restores the Next label that page two replaced with the capitalised start
                    // label.
                    buttonNext.setText(getResources().getString(R.string.next));
                    isSecondPage = false;
                    RequestBuilder<Drawable> request2 = Glide.with(TracingInfoActivity.this).load(R.drawable.tracing_info_one).fitCenter();
                    request2.into(imageView);
                    headingTextView.setText(getResources().getString(R.string.tripod));
                    descriptionTextView.setText(getResources().getString(R.string.tripod_desc));
                    firstSelectLayout.setVisibility(View.VISIBLE);
                    secondSelectLayout.setVisibility(View.GONE);
                }
            }
        });
        this.buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String label;
                char upperCase;
                if (isSecondPage) {
                    // apply updates the in-memory value at once and writes to disk in the
                    // background, so SparklesFragment's next click already skips the intro.
                    sharedPreferences.edit().putBoolean("TracingInfoPageShown", true).apply();
                    startActivity(new Intent(TracingInfoActivity.this, DrawingImageListActivity.class));
                    // Finishing removes the introduction, so Back from the image list does not
                    // return to it.
                    finish();
                    return;
                }
                isSecondPage = true;
                RequestBuilder<Drawable> request2 = Glide.with(TracingInfoActivity.this).load(R.drawable.tracing_info_two).fitCenter();
                request2.into(imageView);
                String string = getResources().getString(R.string.start);
                // Lowercased with Locale.ROOT so the result does not depend on device locale
                // rules; for example, "START" becomes "start" and then "Start".
                String lowerCase = string.toLowerCase(Locale.ROOT);
                // Capitalizes only the first letter of the label
                if (lowerCase.length() > 0) {
                    upperCase = Character.toUpperCase(lowerCase.charAt(0));
                    String substring = lowerCase.substring(1);
                    label = upperCase + substring;
                } else {
                    // An empty label stays empty, because charAt(0) would throw on it.
                    label = lowerCase;
                }
                buttonNext.setText(label);
                headingTextView.setText(getResources().getString(R.string.canvas));
                descriptionTextView.setText(getResources().getString(R.string.canvas_desc));
                // Swaps the option layouts so that only page two's set is shown, and makes
                // Previous visible for the way back.
                firstSelectLayout.setVisibility(View.GONE);
                secondSelectLayout.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
