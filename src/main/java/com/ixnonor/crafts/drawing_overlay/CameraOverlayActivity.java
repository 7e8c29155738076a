/*
 * Shows a live camera preview with a bitmap overlaid on it; the user can drag the overlay, zoom it
 * by pinch or slider, and set its opacity. onCreate binds the views and decodes the overlay from a
 * content URI passed in the launching intent. It also wires the listeners for the slide-away
 * control panel, the lock toggle and the back-press confirmation. The SurfaceHolder callbacks own
 * the camera: surfaceCreated checks the camera permission, opens the camera and starts the
 * preview, and surfaceDestroyed releases it. When permission is missing,
 * onRequestPermissionsResult re-enters surfaceCreated with the holder stored on the first call.
 * The fields zoomScale, translationX/Y and locked are shared between the slider, pinch and drag
 * handlers.
 */
package com.ixnonor.crafts.drawing_overlay;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.IOException;
import java.io.InputStream;

import makeup.app.artist.tips.tutorial.R;

/**
 * Registers itself as the preview surface's callback in onCreate, so the camera is opened and
 * released in step with the surface rather than the activity lifecycle.
 */
public final class CameraOverlayActivity extends androidx.appcompat.app.AppCompatActivity implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    private RelativeLayout cameraPreviewLayout;

    private ImageView lockImageView;
    private ImageView arrowImageView;
    private LinearLayout seekbarLayout;
    private Animation popupAnimation;
    private Animation popdownAnimation;
    /**
     * When true, touch drag and pinch are ignored, the zoom slider is disabled and its changes are
     * dropped; toggled only by the lock icon.
     */
    private boolean locked;
    /**
     * Starts true because the panel is laid out on screen; flipped at the end of every
     * toggleSeekbarPanel call.
     */
    private boolean seekbarVisible = true;

    /**
     * Runs from a post() after the first layout pass, because getY() and getHeight() are still
     * zero before the panel is measured.
     */
    private void initSeekbarOffsets(float layoutHeight) {
        // store original Y and compute hidden Y
        seekbarOriginY = seekbarLayout.getY();
        // The panel's translation when hidden is height minus the peek, so only the peek strip
        // stays visible; e.g. a 300px panel with a 56dp peek at density 2 (112px) slides down
        // 188px.
        seekbarHiddenY = seekbarOriginY + seekbarLayout.getHeight() - layoutHeight;
    }

    /**
     * Toggles whether the seekbarLayout is visible.
     * If true → animates popdown and slides the seekbar down, leaving only the peek on screen.
     * If false → animates popup and slides it back into place.
     */

    private void toggleSeekbarPanel()
    {
        // Sliding down uses the hidden offset relative to the origin, and sliding up returns
        // translationY to 0, so both rely on initSeekbarOffsets having run first.
        if (seekbarVisible) {
            // ——— hide ———
            // quick popdown
            seekbarLayout.startAnimation(popdownAnimation);
            // slide down to the hidden position
            ObjectAnimator slideDown = ObjectAnimator.ofFloat(
                    seekbarLayout,
                    "translationY",
                    seekbarHiddenY - seekbarOriginY
            );
            // The slide, the arrow rotation and the up path all use 200ms so the arrow finishes
            // turning as the panel settles.
            slideDown.setDuration(200);
            slideDown.start();
            // rotate arrow to 270°
            arrowImageView.animate()
                    .rotation(270f)
                    .setDuration(200)
                    .start();

        } else {
            // ——— show ———
            // quick popup
            seekbarLayout.startAnimation(popupAnimation);
            // slide back in
            ObjectAnimator slideUp = ObjectAnimator.ofFloat(
                    seekbarLayout,
                    "translationY",
                    0f
            );
            slideUp.setDuration(200);
            slideUp.start();
            // rotate arrow back to 90°
            arrowImageView.animate()
                    .rotation(90f)
                    .setDuration(200)
                    .start();
        }
        // flip state
        seekbarVisible = !seekbarVisible;
    }


    private Bitmap finalBitmap;
    
    private ImageView overlayImageView;
    private SeekBar opacitySeekBar;
    private SeekBar zoomSeekBar;
    
    private float translationX = 0;
    private float translationY = 0;
    private float lastTouchX;
    private float lastTouchY;
    private boolean overlayEnabled;

    private ScaleGestureDetector scaleDetector;
    private float zoomScale = 1.0f;


    private float seekbarOriginY;
    private float seekbarHiddenY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_overlay);

        this.cameraPreviewLayout = (RelativeLayout) this.findViewById(R.id.cameraPreviewLayout);

        // The lock, arrow and panel views are looked up before their listeners are attached below.
        this.lockImageView = this.findViewById(R.id.lockImageView);
        this.arrowImageView = this.findViewById(R.id.arrowImageView);
        this.seekbarLayout = this.findViewById(R.id.seekbarLayout);

        popupAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_animation);
        popdownAnimation  = AnimationUtils.loadAnimation(this, R.anim.popdown_animation);

        // compute peek offset in pixels
        final float livePeekPx = 56 * getResources().getDisplayMetrics().density;

        // initialize after layout pass
        seekbarLayout.post(() -> initSeekbarOffsets(livePeekPx));

        // arrow click listener
        arrowImageView.setOnClickListener(v -> {
            toggleSeekbarPanel();
        });

        // lock icon click listener
        lockImageView.setOnClickListener(v -> {

            // Flips the lock and keeps the icon and the zoom slider's enabled state in step with
            // it.
            if (locked) {
                // unlock
                locked = false;
                lockImageView.setImageResource(R.drawable.lock_keyhole_open);
                zoomSeekBar.setEnabled(true);
            } else {
                // LOCK IT
                locked = true;
                lockImageView.setImageResource(R.drawable.lock_keyhole);
                zoomSeekBar.setEnabled(false);
            }
        });

        // find views
        surfaceView = (SurfaceView) findViewById(R.id.camera_preview);
        overlayImageView = (ImageView) findViewById(R.id.overlay_image);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seekbar);
        zoomSeekBar = (SeekBar) findViewById(R.id.zoom_seekbar);
        
        // get the bitmap passed from previous activity
        String bitmapUri = getIntent().getStringExtra("bitmap_uri");
        // Without a bitmap_uri extra, finalBitmap stays null and is still handed to Glide below.
        if (bitmapUri != null) {
            // try-with-resources closes the content stream once BitmapFactory has decoded it.
            try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(bitmapUri))) {
                finalBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                // Rethrows the IOException without wrapping it, so a failed read aborts onCreate.
                throw sneakyThrow(e);
            }
        }

        // enable touch
        overlayEnabled = true;

        // load bitmap into image view
        com.bumptech.glide.Glide.with(this)
                .load(finalBitmap)
                .fitCenter()
                .into(overlayImageView);
        
        // set initial opacity
        overlayImageView.setImageAlpha(255 * 30 / 100);

        // setup surface holder
        surfaceView.getHolder().addCallback(this);

        // Evaluates to 30, so the slider starts at the same 30% opacity set on the image just
        // above (255 * 30 / 100 = 76).
        int defaultOpacity = (int) ((30.0 / 100) * 100);
        opacitySeekBar.setProgress(defaultOpacity);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to an alpha value; e.g. 30 gives 255 * 0.3 = 76.5, truncated to
                // 76, and 100 gives 255.
                int alpha = (int) (255 * (progress / 100.0));
                overlayImageView.setImageAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // no-op
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // no-op
            }
        });


        // Progress 25 maps through the formula below to 0.5 + 2 * 25 / 100 = 1.0, the same as the
        // initial zoomScale, so the overlay starts at its natural size.
        int defaultZoom = (int) ((0.25) * 100); // 25%
        zoomSeekBar.setProgress(defaultZoom);

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider is also disabled while locked; this guard drops any progress change
                // that still arrives.
                if (locked) return;
                // Linear map from progress to scale: 0 gives 0.5x and 100 gives 2.5x. It
                // overwrites any scale set by pinching, so moving the slider discards a pinch
                // zoom.
                zoomScale = 0.5f + (2.0f * progress / 100);
                overlayImageView.setScaleX(zoomScale);
                overlayImageView.setScaleY(zoomScale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

// Handle scroll/pinch zoom
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch zoom compounds on the current scale, which may have come from the slider.
                zoomScale *= detector.getScaleFactor();
                // Clamped to 0.5x..3x, a wider upper bound than the slider's 2.5x; e.g. 2.8 * 1.2
                // = 3.36 becomes 3.0.
                zoomScale = Math.max(0.5f, Math.min(zoomScale, 3.0f)); // zoom between 0.5x and 3x

                overlayImageView.setScaleX(zoomScale);
                overlayImageView.setScaleY(zoomScale);
                return true;
            }
        });

        // HANDLE BACK BUTTON
        getOnBackPressedDispatcher().addCallback(
                this,
                new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Back presses are intercepted so the activity only finishes after the
                        // user confirms in the dialog.
                        showExitDialog();
                    }
                }
        );
    }

    /**
     * The positive button finishes the activity and the negative button only closes the dialog,
     * leaving the overlay state untouched.
     */
    private void showExitDialog() {

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Exit Confirmation")
                .setMessage("Are you sure? You will lose your current progress.")
                .setPositiveButton("Exit", (dialog, which) ->
                {
                    // finish the activity
                    finish();
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 is the request code passed to requestPermissions in surfaceCreated.
        if (requestCode == 100) {
            // An empty grantResults array, which Android can deliver when a request is
            // interrupted, is treated as a denial.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-runs camera setup with the holder saved by the earlier surfaceCreated call
                // that asked for permission.
                surfaceCreated(surfaceHolder);
            } else if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("Camera Permission Denied")
                        .setMessage("You have denied camera permission permanently. Please enable it in settings.")
                        .setPositiveButton("Open Settings", (dialog, which) ->
                        {
                            // open app settings page
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drag and pinch are read at activity level, so only touches that the child views do not
        // consume arrive here.
        if (event == null) return false;

        if(locked) return false;
        // Every event goes to the pinch detector first, and the same MOVE events also drag the
        // overlay.
        scaleDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // save starting touch position
                break;

            // On ACTION_DOWN the switch only breaks, so the shared lines after it record the touch
            // start and the first MOVE gets a correct delta.
            case MotionEvent.ACTION_MOVE:
                // calculate how much user moved
                float deltaX = event.getX() - lastTouchX;
                float deltaY = event.getY() - lastTouchY;

                // update image position
                translationX += deltaX;
                // Deltas accumulate into the stored translation, so each drag continues from where
                // the last one left the overlay.
                translationY += deltaY;

                overlayImageView.setTranslationX(translationX);
                overlayImageView.setTranslationY(translationY);
                break;

            // UP, CANCEL and any other action return early without updating the last touch
            // position.
            default:
                return true;
        }

        // Saves this event's position as the base for the next MOVE delta.
        lastTouchX = event.getX();
        lastTouchY = event.getY();

        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored before the permission check so onRequestPermissionsResult can call back in with
        // the same holder.
        surfaceHolder = holder;
        Log.d("cameraPermission", "cam accepted: " + androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA));

        // Without permission, setup stops here after showing a rationale dialog or requesting
        // directly; the grant callback resumes it.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("Camera Permission Needed")
                        .setMessage("This app requires camera access to function properly.")
                        .setPositiveButton("OK", (dialog, which) -> {
                            androidx.core.app.ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.CAMERA}, 100);
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 100);
            }
            return;
        }

        // Camera.open() opens the first back-facing camera and returns null if the device has
        // none, hence the null checks that follow.
        camera = Camera.open();
        if (camera != null) {
            // Rotates the preview 90 degrees to suit a portrait layout.
            camera.setDisplayOrientation(90);
        }
        Camera.Parameters params = camera != null ? camera.getParameters() : null;
        // Prefers continuous-picture focus and falls back to auto; if neither is supported, the
        // default focus mode is left unchanged.
        if ((params != null) && (params.getSupportedFocusModes() != null ? params.getSupportedFocusModes().contains("continuous-picture") : false)) {
            params.setFocusMode("continuous-picture");
        } else {
            if ((params != null) && (params.getSupportedFocusModes() != null ? params.getSupportedFocusModes().contains("auto") : false)) {
                params.setFocusMode("auto");
            }
        }

        if (camera != null) {
            camera.setParameters(params);
        }
        if (camera != null) {
            try {
                // Attaches the preview to the surface before startPreview, which needs a display
                // target.
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera when the preview surface goes away, for example when the activity is
        // left.
        if (camera != null) camera.release();
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as is. The
        // RuntimeException return type lets callers write throw so the compiler sees that the path
        // ends.
        throw (T) thrown;
    }
}
