/*
 * Keeps the last picked image URI in a field and gates the three mode buttons on it. The picker's
 * result callback sets the field and previews the image with Glide. Each mode button goes through
 * openMode, which starts nothing until an image has been picked.
 */
package com.ixnonor.crafts.drawing_overlay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ixnonor.crafts.drawing_overlay.canvas.DrawCanvasActivity;

import makeup.app.artist.tips.tutorial.R;

/**
 * The user picks an image, then a mode: camera tracing, screen tracing or the canvas. The mode's
 * screen gets the image's URI string as "bitmap_uri".
 */
public class DrawingImageListActivity extends AppCompatActivity {
    private Uri pickedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_image_list);
        ImageView pickedImageView = findViewById(R.id.pickedImageView);
        // Registration happens in onCreate because the activity result API requires it before the
        // activity is started.
        ActivityResultLauncher<String> imagePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // A cancelled pick keeps the image picked before.
            if (uri != null) {
                pickedImage = uri;
                Glide.with(this).load(uri).fitCenter().into(pickedImageView);
            }
        });
        findViewById(R.id.pickImageButton).setOnClickListener(v -> imagePicker.launch("image/*"));
        findViewById(R.id.cameraTracingButton).setOnClickListener(v -> openMode(CameraOverlayActivity.class));
        findViewById(R.id.screenTracingButton).setOnClickListener(v -> openMode(ScreenTracingActivity.class));
        findViewById(R.id.canvasButton).setOnClickListener(v -> openMode(DrawCanvasActivity.class));
    }

    private void openMode(Class<?> mode) {
        if (pickedImage == null) {
            Toast.makeText(this, R.string.pick_image_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // The URI travels as its string form under "bitmap_uri", so the receiving screen has to
        // parse it back into a Uri.
        startActivity(new Intent(this, mode).putExtra("bitmap_uri", pickedImage.toString()));
    }
}
