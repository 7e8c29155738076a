/*
 * Shows a picture decoded from the content URI in the "bitmap_uri" extra as an overlay that can be
 * dragged, zoomed and faded, with a bottom panel of two seek bars. onCreate wires the views, seek
 * bars and click listeners. onTouchEvent moves the overlay by the finger's movement since the last
 * event, and the zoom bar sets its scale. The isLocked flag is shared: while set, drags are
 * ignored, zoom changes are skipped and the zoom bar is disabled. The panel slides between its
 * laid-out position and a hidden position that measurePanel computes once, after layout.
 */
package com.ixnonor.crafts.drawing_overlay;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.IOException;
import java.io.InputStream;

import makeup.app.artist.tips.tutorial.R;

public final class ScreenTracingActivity extends AppCompatActivity {
    private ImageView overlayImageView;
    private ImageView lockImageView;
    private SeekBar opacitySeekBar;
    private LinearLayout seekbarLayout;
    private SeekBar zoomSeekBar;
    /**
     * Finger position from the previous touch event; each MOVE adds the difference from it to posX
     * and posY.
     */
    private float lastEventX;
    private float lastEventY;
    /**
     * Total drag offset, applied as the overlay's translation; it starts at 0, so the image starts
     * at its layout position.
     */
    private float posX;
    private float posY;
    private Bitmap finalBitmap;
    private ImageView arrowImageView;
    private Animation popupAnimation;
    private Animation popdownAnimation;
    /**
     * Both stay 0 until measurePanel runs after the first layout pass, so a toggle before then
     * translates the panel by 0.
     */
    private float hiddenPanelY;
    private float panelY;
    private boolean isLocked;
    /**
     * Current zoom factor, kept equal to the overlay's scaleX and scaleY by the zoom listener.
     */
    private float scale = 1.0f;
    private boolean isPanelVisible = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_screen_tracing);
        this.overlayImageView = (ImageView) findViewById(R.id.overlay_image);
        this.lockImageView = (ImageView) findViewById(R.id.lockImageView);
        this.seekbarLayout = (LinearLayout) findViewById(R.id.seekbarLayout);
        this.opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seekbar);
        this.zoomSeekBar = (SeekBar) findViewById(R.id.zoom_seekbar);
        this.arrowImageView = (ImageView) findViewById(R.id.arrowImageView);
        this.popupAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_animation);
        this.popdownAnimation = AnimationUtils.loadAnimation(this, R.anim.popdown_animation);
        // 56 dp in pixels, for example 112 px at density 2.0; this much of the panel stays on
        // screen while it is hidden.
        final float peekHeight = 56 * getResources().getDisplayMetrics().density;
        // Posted so that measurePanel runs after layout, when getY and getHeight report real
        // values instead of 0.
        this.seekbarLayout.post(() -> measurePanel(peekHeight));
        this.arrowImageView.setOnClickListener(view -> togglePanel());
        this.lockImageView.setOnClickListener(view -> toggleLock());
        String bitmapUri = getIntent().getStringExtra("bitmap_uri");
        // Without the extra, finalBitmap stays null.
        if (bitmapUri != null) {
            try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(bitmapUri))) {
                this.finalBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                // An IOException from opening or closing the stream leaves onCreate unchecked
                // rather than wrapped.
                throw sneakyThrow(e);
            }
        }
        RequestBuilder<Drawable> request = Glide.with(this).load(this.finalBitmap).fitCenter();
        request.into(this.overlayImageView);
        // Set before the listener is attached, so no listener runs here and the overlay keeps its
        // default alpha until the bar moves.
        this.opacitySeekBar.setProgress(100);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar3, int progress, boolean fromUser) {
                // Maps progress 0..100 to alpha 0..255 with integer division; for example, 50
                // gives 12750 / 100 = 127.
                overlayImageView.setImageAlpha((progress * 255) / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar3) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar3) {
            }
        });
        // Progress 25 maps to scale 0.25 * 2 + 0.5 = 1.0, so the bar matches the unscaled view; no
        // listener is attached yet, so nothing is applied.
        this.zoomSeekBar.setProgress((int) (100 * 0.25));
        this.zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar3, int progress, boolean fromUser) {
                // Skipped while locked; toggleLock also disables the bar, so only a programmatic
                // change could reach this check.
                if (!isLocked) {
                    // Maps progress 0..100 to a scale of 0.5..2.5
                    scale = ((float) progress / 100) * 2.0f + 0.5f;
                    overlayImageView.setScaleX(scale);
                    overlayImageView.setScaleY(scale);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar3) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar3) {
            }
        });
    }

    // Computes the position at which only the top of the panel stays visible when it is hidden
    private void measurePanel(float visibleHeight) {
        this.panelY = this.seekbarLayout.getY();
        // For example, with the panel at y 1600, height 400 and 112 visible, hiddenPanelY is 1888,
        // so hiding moves the panel down 288 px.
        this.hiddenPanelY = this.panelY + this.seekbarLayout.getHeight() - visibleHeight;
    }

    /**
     * Flips the flag that onTouchEvent and the zoom listener read, and swaps the icon to match.
     */
    private void toggleLock() {
        if (this.isLocked) {
            this.isLocked = false;
            this.lockImageView.setImageResource(R.drawable.lock_keyhole_open);
            this.zoomSeekBar.setEnabled(true);
        } else {
            this.isLocked = true;
            this.lockImageView.setImageResource(R.drawable.lock_keyhole);
            this.zoomSeekBar.setEnabled(false);
        }
    }

    private void togglePanel() {
        if (this.isPanelVisible) {
            this.seekbarLayout.startAnimation(this.popdownAnimation);
            // Translation is relative to the layout position, so hiding moves by the measured
            // difference and showing goes back to 0.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.seekbarLayout, "translationY", this.hiddenPanelY - this.panelY);
            ofFloat.setDuration(200L);
            ofFloat.start();
            // The arrow points one way at 270 degrees while hidden and the other way at 90 degrees
            // while shown.
            this.arrowImageView.animate().rotation(270.0f).setDuration(200L).start();
        } else {
            this.seekbarLayout.startAnimation(this.popupAnimation);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.seekbarLayout, "translationY", 0.0f);
            ofFloat2.setDuration(200L);
            ofFloat2.start();
            this.arrowImageView.animate().rotation(90.0f).setDuration(200L).start();
        }
        // Flipped on every tap; a tap during the 200 ms animation starts the opposite animation
        // from the panel's current offset.
        this.isPanelVisible = !this.isPanelVisible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Returning false leaves the event unconsumed and records no position, so the first MOVE
        // after unlocking needs a fresh DOWN for a correct delta.
        if (this.isLocked) {
            return false;
        }
        int action = event.getAction();
        // DOWN only records the position, MOVE applies the delta and then records, and any other
        // action, such as UP, is consumed without change.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                return true;
            }
            // For example, a last X of 100 and a current X of 130 add 30 to posX, shifting the
            // overlay 30 px to the right.
            this.posX += event.getX() - this.lastEventX;
            this.posY += event.getY() - this.lastEventY;
            this.overlayImageView.setTranslationX(this.posX);
            this.overlayImageView.setTranslationY(this.posY);
        }
        this.lastEventX = event.getX();
        this.lastEventY = event.getY();
        return true;
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast means nothing is wrapped; the RuntimeException return type only lets
        // the caller write throw, so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
