/*
 * An activity that lays a semi-transparent reference image over a PhotoEditor drawing surface so
 * the user can trace it. The image comes from a content URI passed in the intent extra
 * "bitmap_uri". Two sliders set the overlay's opacity and the zoom of both layers, and dragging
 * moves both layers together. Pinch gestures scale only the overlay. Choices from the properties
 * and shapes bottom sheets rebuild the shared ShapeBuilder and hand it back to the editor.
 * onCreate must build the editor and both dialogs before any callback runs, because every handler
 * reads those fields.
 */
package com.ixnonor.crafts.drawing_overlay.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.io.InputStream;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import makeup.app.artist.tips.tutorial.R;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.ViewType;

import app.editor.color.ColorItem;
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder;

import app.editor.sheet.PropertiesDialog;
import app.editor.sheet.ShapesDialog;

public final class DrawCanvasActivity extends AppCompatActivity implements View.OnClickListener, OnPhotoEditorListener, PropertiesDialog.PropertiesListener, ShapesDialog.ShapesListener {
    public PhotoEditor mPhotoEditor;
    private PhotoEditorView mPhotoEditorView;
    private ImageView mImgUndo;
    private ImageView mImgRedo;
    private ImageView imgBrush;

    private PropertiesDialog mPropertiesDialog;

    private ShapeBuilder mShapeBuilder;
    private ShapesDialog mShapeBSFragment;

    private ImageView imgEraser;
    private SeekBar opacitySeekBar;
    private SeekBar zoomSeekBar;
    private ImageView overlayImageView;

    /**
     * Accumulated drag offset, applied equally to the overlay and the editor view so the two stay
     * aligned.
     */
    private float translationX = 0F;
    private float translationY = 0F;
    /**
     * Touch position from the previous DOWN or MOVE event, used to turn absolute coordinates into
     * per-event deltas.
     */
    private float lastX = 0F;
    private float lastY = 0F;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Shared by the zoom slider and the pinch detector, so each one continues from the scale the
     * other last set.
     */
    private float scaleFactor = 1.0F;

    public final PhotoEditor getPhotoEditor() {
        return this.mPhotoEditor;
    }

    public final void setPhotoEditor(PhotoEditor photoEditor) {
        this.mPhotoEditor = photoEditor;
    }


    /**
     * Each call replaces the ShapeBuilder, so colour, size and opacity chosen earlier are dropped
     * whenever the brush is selected again.
     */
    private final void enableShapeDrawing() {
        this.getPhotoEditor().setBrushDrawingMode(true);
        this.mShapeBuilder = new ShapeBuilder();
        this.getPhotoEditor().setShape(this.mShapeBuilder);
        this.showDialog(this.mShapeBSFragment);
    }


    private final void showDialog(BottomSheetDialogFragment dialog) {
        // The isAdded check stops the same fragment from being shown a second time while it is
        // already attached, which the fragment manager would reject.
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(this.getSupportFragmentManager(), dialog.getTag());
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.setContentView(R.layout.activity_draw_canvas);
        // With edge-to-edge enabled, content draws behind the system bars, so the root view is
        // padded by their insets. The insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.main), new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        });
        this.mPropertiesDialog = new PropertiesDialog();
        this.mPropertiesDialog.setListener(this);

        this.mShapeBSFragment = new ShapesDialog();
        this.mShapeBSFragment.setListener(this);

        this.opacitySeekBar = this.findViewById(R.id.drawingOpacity);
        this.zoomSeekBar = this.findViewById(R.id.drawingZoom);
        this.mPhotoEditorView = this.findViewById(R.id.photoEditorView);
        this.mImgUndo = this.findViewById(R.id.imgUndo);

        this.mImgUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DrawCanvasActivity.this.handleUndoClick(view);
            }
        });
        mImgRedo = this.findViewById(R.id.imgRedo);

        this.mImgRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DrawCanvasActivity.this.handleRedoClick(view);
            }
        });
        // The local variable shadows the field, and setPhotoEditor stores it, so the getter works
        // from here on.
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, this.mPhotoEditorView);
        PhotoEditor mPhotoEditor = builder.setPinchTextScalable(true).build();
        setPhotoEditor(mPhotoEditor);
        this.getPhotoEditor().setOnPhotoEditorListener(this);
        overlayImageView = this.findViewById(R.id.sampleImageView);
        // This runs only after the editor and mShapeBSFragment exist, because it uses both. It
        // opens the shapes sheet as soon as the screen starts.
        enableShapeDrawing();
        imgBrush = this.findViewById(R.id.imgBrush);

        this.imgBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DrawCanvasActivity.this.handleBrushClick(view);
            }
        });
        imgEraser = this.findViewById(R.id.imgEraser);

        this.imgEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DrawCanvasActivity.this.handleEraserClick(view);
            }
        });

        // When the extra is absent, the overlay keeps whatever the layout gives it.
        String bitmapUri = getIntent().getStringExtra("bitmap_uri");
        if (bitmapUri != null) {
            try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(bitmapUri))) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                overlayImageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                // sneakyThrow lets the checked IOException leave onCreate without a wrapper or a
                // throws clause.
                throw sneakyThrow(e);
            }
        }

        // Set default values for seek bars
        opacitySeekBar.setProgress(30); // 30% opacity
        // The progress of 30 above was set before this listener exists, so its alpha is set here.
        overlayImageView.setImageAlpha((int) (255 * (opacitySeekBar.getProgress() / 100.0)));
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to an alpha from 0 to 255; for example, progress 30 gives 255 ×
                // 0.30 = 76.5, which truncates to 76.
                overlayImageView.setImageAlpha((int) (255 * (progress / 100.0)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Set initial zoom level
        int initialZoomProgress = (int) (100 * 0.25);
        zoomSeekBar.setProgress(initialZoomProgress);

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Linear mapping: progress 0 gives 0.5, 25 gives 1.0, and 100 gives 2.5. The
                // overlay and the editor get the same scale so strokes stay registered over the
                // image.
                scaleFactor = 0.5f + (progress / 100f) * 2.0f;
                overlayImageView.setScaleX(scaleFactor);
                overlayImageView.setScaleY(scaleFactor);
                mPhotoEditorView.setScaleX(scaleFactor);
                mPhotoEditorView.setScaleY(scaleFactor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Initialize the scale gesture detector for pinch zoom
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the change since the last event, so multiplying accumulates
                // it. The result is clamped to 0.5–3.0, a wider top than the slider's 2.5. Only
                // the overlay is rescaled here.
                scaleFactor *= detector.getScaleFactor();
                scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 3.0f));
                overlayImageView.setScaleX(scaleFactor);
                overlayImageView.setScaleY(scaleFactor);
                return true;
            }
        };
        scaleGestureDetector = new ScaleGestureDetector(this, scaleListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            // Falling through to the update below records the start point, so the first MOVE
            // measures from where the finger landed.
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with the last position at (100, 200) and a MOVE at (110, 195), both
                // layers shift a further 10 right and 5 up.
                float deltaX = event.getX() - lastX;
                float deltaY = event.getY() - lastY;

                translationX += deltaX;
                translationY += deltaY;

                overlayImageView.setTranslationX(translationX);
                overlayImageView.setTranslationY(translationY);
                mPhotoEditorView.setTranslationX(translationX);
                mPhotoEditorView.setTranslationY(translationY);
                break;
            // UP, CANCEL and multi-pointer actions end here, before the last position is updated.
            default:
                // Other actions leave the last touch position unchanged
                return true;
        }

        this.lastX = event.getX();
        this.lastY = event.getY();
        return true;
    }


    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    /**
     * Each property callback passes the builder's updated settings back to the editor so later
     * shapes use them. All of them rely on mShapeBuilder having been set by enableShapeDrawing
     * during onCreate.
     */
    @Override
    public void setDefaultColor(ColorItem colorItem) {
        this.getPhotoEditor().setShape(this.mShapeBuilder.withShapeColor(colorItem.getColor()));
    }

    @Override
    public void onSizeChanged(int size) {
        this.getPhotoEditor().setShape(this.mShapeBuilder.withShapeSize(size));
    }

    @Override
    public void onOpacityChanged(int opacity) {
        this.getPhotoEditor().setShape(this.mShapeBuilder.withShapeOpacity(opacity));
    }

    @Override
    public void onColorSelected(int colorCode) {
        this.getPhotoEditor().setShape(this.mShapeBuilder.withShapeColor(colorCode));
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }


    /**
     * A null view produces a null id, so neither branch runs. The undo and redo results set each
     * button's enabled state.
     */
    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        boolean enabled;
        if (viewId != null && viewId.intValue() == R.id.imgUndo) {
            ImageView undoView = this.mImgUndo;
            enabled = this.getPhotoEditor().undo();
            undoView.setEnabled(enabled);
        } else if (viewId != null && viewId.intValue() == R.id.imgRedo) {
            ImageView redoView = this.mImgRedo;
            enabled = this.getPhotoEditor().redo();
            redoView.setEnabled(enabled);
        }

    }

    // Handle click events for undo, redo, brush, and eraser
    private void handleUndoClick(View view) {
        // The boolean that undo returns is discarded here, so the button's enabled state is not
        // changed.
        this.getPhotoEditor().undo();
    }

    private void handleRedoClick(View view) {
        this.getPhotoEditor().redo();
    }

    private void handleBrushClick(View view) {
        this.enableShapeDrawing();
    }

    /**
     * Switches the editor to erasing. Pressing the brush again calls enableShapeDrawing, which
     * restores shape drawing with a fresh builder.
     */
    private void handleEraserClick(View view) {
        this.getPhotoEditor().brushEraser();
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
