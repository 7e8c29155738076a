/*
 * Robolectric tests that open DrawCanvasActivity on a PNG URI using TracingTest's helpers. They
 * check drawing, undo and redo, the eraser, the opacity and zoom bars, dragging and pinching, and
 * the two sheets. Recorder implements both sheets' listeners and logs each call as text, so one
 * list comparison checks order and values together. Sheets are shown on a blank host activity, and
 * the main looper is idled after showing and after each swatch tap, because fragment transactions
 * and dismissals are posted there.
 */
package makeup.app.artist.tips.tutorial;

import static android.os.Looper.getMainLooper;
import static makeup.app.artist.tips.tutorial.TracingTest.open;
import static makeup.app.artist.tips.tutorial.TracingTest.pngUri;
import static makeup.app.artist.tips.tutorial.TracingTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.drawing_overlay.canvas.DrawCanvasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.editor.sheet.PropertiesDialog;
import app.editor.sheet.ShapesDialog;
import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import app.editor.color.ColorItem;

/** Jobs 7 and 8: the drawing canvas and its two sheets. */
@RunWith(RobolectricTestRunner.class)
public class CanvasTest {

    /**
     * Colours are written with Integer.toHexString, so 0xFFE91E63 logs as "color ffe91e63".
     */
    static class Recorder implements PropertiesDialog.PropertiesListener, ShapesDialog.ShapesListener {
        final List<String> calls = new ArrayList<>();

        public void onColorSelected(int color) { calls.add("color " + Integer.toHexString(color)); }
        public void onOpacityChanged(int opacity) { calls.add("opacity " + opacity); }
        public void onSizeChanged(int size) { calls.add("size " + size); }
        public void setDefaultColor(ColorItem colorItem) { calls.add("default " + Integer.toHexString(colorItem.getColor())); }
    }

    /**
     * Searches only the editor's direct children and returns the first DrawingView; a deeper one
     * is not found, and the test then fails with an AssertionError.
     */
    static DrawingView drawingView(DrawCanvasActivity canvas) {
        ViewGroup editor = canvas.findViewById(R.id.photoEditorView);
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i) instanceof DrawingView) return (DrawingView) editor.getChildAt(i);
        }
        throw new AssertionError("no drawing view");
    }

    /** A finger's stroke as the window hands it on: down, ten moves, up. */
    static void stroke(View window) {
        // Step n moves to (100 + 10n, 100 + 15n), so the tenth move lands on (200, 250), the same
        // point as the up event.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + 10 * step, 100 + 15 * step));
        }
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 250));
    }

    /**
     * The idle lets the show transaction run, so getDialog() is available on the returned sheet.
     */
    static <T extends DialogFragment> T show(T sheet) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        sheet.show(host.getSupportFragmentManager(), null);
        shadowOf(getMainLooper()).idle();
        return sheet;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
     * index must be on screen. The idle lets a dismissal posted by the click finish before isAdded
     * is checked.
     */
    static void clickSwatch(DialogFragment sheet, int list, int index) {
        RecyclerView colors = sheet.getDialog().findViewById(list);
        colors.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void drawUndoRedoEraseOverThePickedImage() throws Exception {
        DrawCanvasActivity canvas = open(DrawCanvasActivity.class, pngUri());
        ImageView overlay = canvas.findViewById(R.id.sampleImageView);
        assertEquals(76, overlay.getImageAlpha());
        DrawingView drawing = drawingView(canvas);
        stroke(canvas.getWindow().getDecorView());
        // The first element of the drawing path counts strokes: one after the stroke, zero after
        // undo, one again after redo.
        assertEquals(1, drawing.getDrawingPath().first.size());
        canvas.findViewById(R.id.imgUndo).performClick();
        assertEquals(0, drawing.getDrawingPath().first.size());
        canvas.findViewById(R.id.imgRedo).performClick();
        assertEquals(1, drawing.getDrawingPath().first.size());
        // isErasing is private, so it is read by reflection; it must be false first so that the
        // later true shows the tap changed it.
        assertFalse(ReflectionHelpers.<Boolean>getField(drawing, "isErasing"));
        canvas.findViewById(R.id.imgEraser).performClick();
        assertTrue(ReflectionHelpers.<Boolean>getField(drawing, "isErasing"));
    }

    @Test
    public void barsDragAndPinchMoveOverlayAndDrawingTogether() throws Exception {
        DrawCanvasActivity canvas = open(DrawCanvasActivity.class, pngUri());
        ImageView overlay = canvas.findViewById(R.id.sampleImageView);
        PhotoEditorView editor = canvas.findViewById(R.id.photoEditorView);
        ((SeekBar) canvas.findViewById(R.id.drawingOpacity)).setProgress(100);
        assertEquals(255, overlay.getImageAlpha());
        ((SeekBar) canvas.findViewById(R.id.drawingZoom)).setProgress(75);
        assertEquals(2f, overlay.getScaleX(), 1e-6f);
        assertEquals(2f, editor.getScaleY(), 1e-6f);
        // Events go straight to the activity's onTouchEvent. A drag from (10, 10) to (40, 30)
        // moves both views by (30, 20), one pixel of translation per pixel of finger movement even
        // at scale 2.
        canvas.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        canvas.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30f, overlay.getTranslationX(), 0f);
        assertEquals(20f, editor.getTranslationY(), 0f);
        TracingTest.pinchOut(canvas);
        assertTrue(overlay.getScaleX() > 2f);
    }

    @Test
    public void shapesSheetSetsColourOpacityAndSizeOnTheCanvas() throws Exception {
        DrawCanvasActivity canvas = open(DrawCanvasActivity.class, pngUri());
        DialogFragment sheet = (DialogFragment) canvas.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof ShapesDialog);
        ((SeekBar) sheet.getDialog().findViewById(R.id.shapeOpacity)).setProgress(100);
        ((SeekBar) sheet.getDialog().findViewById(R.id.shapeSize)).setProgress(40);
        clickSwatch(sheet, R.id.shapeColors, 1);
        assertFalse(sheet.isAdded());
        DrawingView drawing = drawingView(canvas);
        // The opacity comes back boxed as an Integer, so the expected value is boxed too, so that
        // assertEquals compares equal objects.
        assertEquals(Integer.valueOf(100), drawing.getCurrentShapeBuilder().getShapeOpacity());
        assertEquals(40f, drawing.getCurrentShapeBuilder().getShapeSize(), 0f);
        assertEquals(0xFFF44336, drawing.getCurrentShapeBuilder().getShapeColor());

        // The brush button brings the same sheet instance back, so isAdded on the old reference
        // turns true again.
        canvas.findViewById(R.id.imgBrush).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(sheet.isAdded());
    }

    @Test
    public void shapesSheetPushesTheDefaultColourWhenBuilt() {
        Recorder recorder = new Recorder();
        ShapesDialog sheet = new ShapesDialog();
        sheet.setListener(recorder);
        show(sheet);
        // The default black must be the first call, pushed while the sheet builds and before any
        // input.
        assertEquals("default ff000000", recorder.calls.get(0));
    }

    @Test
    public void propertiesSheetReachesItsListenerAndDropsInputWithoutOne() {
        // With no listener set, a swatch tap is ignored and the sheet stays open.
        PropertiesDialog unheard = show(new PropertiesDialog());
        clickSwatch(unheard, R.id.rvColors, 0);
        assertTrue(unheard.isAdded());

        Recorder recorder = new Recorder();
        PropertiesDialog sheet = new PropertiesDialog();
        sheet.setListener(recorder);
        show(sheet);
        ((SeekBar) sheet.getDialog().findViewById(R.id.sbOpacity)).setProgress(90);
        ((SeekBar) sheet.getDialog().findViewById(R.id.sbSize)).setProgress(30);
        clickSwatch(sheet, R.id.rvColors, 2);
        // The list fixes both values and order: each bar reports at once, and the colour comes
        // last because it was tapped last.
        assertEquals(List.of("opacity 90", "size 30", "color ffe91e63"), recorder.calls);
        assertFalse(sheet.isAdded());
    }
}
