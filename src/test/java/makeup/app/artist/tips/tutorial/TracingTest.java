/*
 * Exercises the tracing flow under Robolectric: the two-page introduction, the image list that
 * picks an image and forwards it, and the screen, camera and canvas tracing modes. A picked image
 * travels as a URI string in the bitmap_uri extra. Tests write a small PNG into the cache to make
 * that URI real, and open builds a mode screen from it. Overlay loading is awaited by polling, and
 * touches are built as MotionEvents fed straight to the activity. checkPanel runs the same lock,
 * opacity, zoom, drag and arrow checks on both tracing screens, and the camera tests drive
 * permission results and back presses by hand.
 */
package makeup.app.artist.tips.tutorial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnonor.crafts.drawing_overlay.CameraOverlayActivity;
import com.ixnonor.crafts.drawing_overlay.DrawingImageListActivity;
import com.ixnonor.crafts.drawing_overlay.ScreenTracingActivity;
import com.ixnonor.crafts.drawing_overlay.TracingInfoActivity;
import com.ixnonor.crafts.drawing_overlay.canvas.DrawCanvasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 3 to 6: the tracing introduction, the image list and the two tracing screens. */
@RunWith(RobolectricTestRunner.class)
public class TracingTest {

    /** A small PNG written to the cache, as the URI string the modes get in "bitmap_uri". */
    static String pngUri() throws Exception {
        // Every call overwrites the same cache file, so all callers get the same path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 8 by 6 bitmap is enough to decode; PNG is lossless, so the quality argument
            // of 100 has no effect.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    static <T extends Activity> T open(Class<T> screen, String uri) {
        // Builds the screen with the URI in bitmap_uri and runs its full setup, create through
        // resume.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("bitmap_uri", uri)).setup().get();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds in all, idling the main looper
     * each round so results posted from other threads get delivered. The final check fails the
     * test if the condition never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static MotionEvent touch(int action, float x, float y) {
        // A single-pointer event at (x, y) with zero down and event times and no meta state.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** An event with one pointer at each x, all on one line. */
    static MotionEvent fingers(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the index, 0 for the first finger and 1 for the second, so each
            // finger keeps its identity across the gesture.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The arguments after the coords are meta state 0, button state 0, x and y precision 1,
        // device id 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers spread from 300 px apart to 900: the overlay grows. */
    static void pinchOut(Activity screen) {
        screen.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        // Pointer index 1 is packed into the action bits, marking the second finger as the one
        // going down at 400 while the first stays at 100.
        screen.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
        // Each move pushes each finger 50 px outward, so the gap grows by 100 per step, and six
        // steps cover the whole spread.
        for (int step = 1; step <= 6; step++) {
            screen.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100 - 50 * step, 400 + 50 * step));
        }
    }

    @Test
    public void introductionPagesThenStoresItsFlagAndOpensTheImageList() {
        TracingInfoActivity intro = Robolectric.setupActivity(TracingInfoActivity.class);
        Button next = intro.findViewById(R.id.nextButton);
        Button previous = intro.findViewById(R.id.previousButton);
        TextView heading = intro.findViewById(R.id.headingTextView);
        // One click reaches the second and last page: the button turns to Start and the second
        // selection layout appears.
        next.performClick();
        assertEquals("Start", next.getText().toString());
        assertEquals(intro.getString(R.string.canvas), heading.getText().toString());
        assertEquals(intro.getString(R.string.canvas_desc), ((TextView) intro.findViewById(R.id.descriptionTextView)).getText().toString());
        assertEquals(android.view.View.VISIBLE, previous.getVisibility());
        assertEquals(android.view.View.VISIBLE, intro.findViewById(R.id.secondSelectLayout).getVisibility());
        // Going back restores the first page, hides the previous button while keeping its space,
        // and removes the second layout.
        previous.performClick();
        assertEquals(intro.getString(R.string.next), next.getText().toString());
        assertEquals(intro.getString(R.string.tripod), heading.getText().toString());
        assertEquals(android.view.View.INVISIBLE, previous.getVisibility());
        assertEquals(android.view.View.GONE, intro.findViewById(R.id.secondSelectLayout).getVisibility());
        // Paging alone starts nothing.
        assertNull(shadowOf(intro).getNextStartedActivity());
        // The first click returns to page two. The second, on Start, stores the flag in the
        // package-named preferences, opens the image list and finishes the introduction.
        next.performClick();
        next.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(intro.getSharedPreferences(intro.getPackageName(), 0).getBoolean("TracingInfoPageShown", false));
        assertEquals(DrawingImageListActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void pickedImageReachesEachModeAndItsScreen() throws Exception {
        DrawingImageListActivity list = Robolectric.setupActivity(DrawingImageListActivity.class);
        list.findViewById(R.id.pickImageButton).performClick();
        // The pick button starts a content request for any image type and waits for its result.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        String uri = pngUri();
        // Delivering the cached PNG's URI as the result makes it the image every mode button
        // forwards.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        int[] buttons = {R.id.cameraTracingButton, R.id.screenTracingButton, R.id.canvasButton};
        Class<?>[] modes = {CameraOverlayActivity.class, ScreenTracingActivity.class, DrawCanvasActivity.class};
        for (int i = 0; i < modes.length; i++) {
            list.findViewById(buttons[i]).performClick();
            Intent mode = shadowOf(list).getNextStartedActivity();
            assertEquals(modes[i].getName(), mode.getComponent().getClassName());
            assertEquals(uri, mode.getStringExtra("bitmap_uri"));
            // Each screen is built from the exact intent the list started; the two tracing screens
            // show the image in overlay_image, the canvas in sampleImageView.
            ImageView overlay = Robolectric.buildActivity((Class<? extends Activity>) modes[i], mode).setup().get()
                    .findViewById(i < 2 ? R.id.overlay_image : R.id.sampleImageView);
            // The drawable is polled for rather than checked once, since it may be set after setup
            // returns.
            await(() -> overlay.getDrawable() != null);
        }
    }

    @Test
    public void modeBeforeAnyPickOnlySaysSo() {
        DrawingImageListActivity list = Robolectric.setupActivity(DrawingImageListActivity.class);
        list.findViewById(R.id.screenTracingButton).performClick();
        // Without a picked image no screen starts and a toast asks for one.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.pick_image_first), ShadowToast.getTextOfLatestToast());
    }

    @Test(expected = FileNotFoundException.class)
    public void unreadableImageStopsTheScreen() {
        // A file URI pointing nowhere makes opening the screen throw FileNotFoundException out of
        // setup.
        open(ScreenTracingActivity.class, "file:///nowhere/missing.png");
    }

    /** Both tracing screens share the panel: lock, bars, drag and the arrow. */
    private static void checkPanel(Activity screen, int startAlpha) {
        ImageView overlay = screen.findViewById(R.id.overlay_image);
        SeekBar opacity = screen.findViewById(R.id.opacity_seekbar);
        SeekBar zoom = screen.findViewById(R.id.zoom_seekbar);
        // Camera tracing starts at 76 of 255 and screen tracing fully opaque.
        assertEquals(startAlpha, overlay.getImageAlpha());
        opacity.setProgress(50);
        // Opacity is a percentage of 255: 50 gives 127.5, which is kept as 127.
        assertEquals(127, overlay.getImageAlpha());

        // Locking disables the zoom bar. Its progress can still be set in code, but the scale
        // stays 1, and touches are refused, so a drag leaves the overlay where it was.
        screen.findViewById(R.id.lockImageView).performClick();
        assertFalse(zoom.isEnabled());
        zoom.setProgress(100);
        assertEquals(1f, overlay.getScaleX(), 0f);
        assertFalse(screen.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        screen.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(0f, overlay.getTranslationX(), 0f);

        screen.findViewById(R.id.lockImageView).performClick();
        assertTrue(zoom.isEnabled());
        // Unlocked, the test expects zoom progress 75 to give scale 2, and the screen accepts
        // touches again.
        zoom.setProgress(75);
        assertEquals(2f, overlay.getScaleX(), 1e-6f);
        assertTrue(screen.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10)));
        // A drag from (10, 10) to (40, 30) moves the overlay by the difference, 30 across and 20
        // down.
        screen.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30f, overlay.getTranslationX(), 0f);
        assertEquals(20f, overlay.getTranslationY(), 0f);

        ImageView arrow = screen.findViewById(R.id.arrowImageView);
        android.view.View panel = screen.findViewById(R.id.seekbarLayout);
        arrow.performClick();
        // Idling for a second lets the collapse animation finish before its end values are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(270f, arrow.getRotation(), 0f);
        // Collapsed, the panel slides down by its height less 56 dp, leaving that much showing;
        // the half-pixel tolerance covers rounding in the dp conversion.
        float peek = 56 * screen.getResources().getDisplayMetrics().density;
        assertEquals(panel.getHeight() - peek, panel.getTranslationY(), 0.5f);
        assertTrue(panel.getTranslationY() > 0);
        // A second click reverses the collapse: the arrow returns to 90 degrees and the panel
        // moves fully back up.
        arrow.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(90f, arrow.getRotation(), 0f);
        assertEquals(0f, panel.getTranslationY(), 0f);
    }

    @Test
    public void screenTracingPanel() throws Exception {
        checkPanel(open(ScreenTracingActivity.class, pngUri()), 255);
    }

    @Test
    public void cameraTracingPanelAndPinch() throws Exception {
        CameraOverlayActivity camera = open(CameraOverlayActivity.class, pngUri());
        // The shared checks run first, so the pinch starts from the zoom and position they leave.
        checkPanel(camera, 76);
        ImageView overlay = camera.findViewById(R.id.overlay_image);
        float before = overlay.getScaleX();
        pinchOut(camera);
        assertTrue(overlay.getScaleX() > before);
    }

    @Test
    public void cameraStartsOnceGrantedAndPointsToSettingsWhenDeniedForGood() throws Exception {
        CameraOverlayActivity screen = open(CameraOverlayActivity.class, pngUri());
        SurfaceView preview = screen.findViewById(R.id.camera_preview);
        // Calling surfaceCreated by hand without the camera permission should request it with code
        // 100 rather than open the camera.
        screen.surfaceCreated(preview.getHolder());
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertNull(ReflectionHelpers.getField(screen, "camera"));
        // This denial is treated as permanent: the dialog's message says so, and its positive
        // button opens this app's details page in system settings.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) denied.findViewById(android.R.id.message)).getText().toString().contains("permanently"));
        ((androidx.appcompat.app.AlertDialog) denied).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Granting the permission in the shadow application and then reporting the grant opens the
        // camera, read by reflection, and starts its preview.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Camera opened = ReflectionHelpers.getField(screen, "camera");
        assertNotNull(opened);
        assertTrue(shadowOf(opened).isPreviewing());
    }

    @Test
    public void backAsksBeforeLeavingTheCamera() throws Exception {
        CameraOverlayActivity screen = open(CameraOverlayActivity.class, pngUri());
        // Back goes through the dispatcher, where the screen shows an exit dialog instead of
        // finishing; only the dialog's positive button finishes the activity.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());
        androidx.appcompat.app.AlertDialog exit = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
