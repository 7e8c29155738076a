/*
 * Robolectric tests that start SecondMainActivity and check its tab switching, the tiles of the
 * sparkles fragment and the community sign-in prompt. The helpers read which activity the home
 * asked to start next and which fragment sits in the main container after idling the main looper.
 * Firebase sign-in state outlives a test, so the @After method signs out each time to leave the
 * next test signed out.
 */
package makeup.app.artist.tips.tutorial;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.animegenerator.AnimeGeneratorActivity;
import com.ixnonor.crafts.drawing_overlay.DrawingImageListActivity;
import com.ixnonor.crafts.drawing_overlay.SparklesFragment;
import com.ixnonor.crafts.drawing_overlay.TracingInfoActivity;
import com.ixnonor.crafts.fragment.community.CommunityFragment;
import com.ixnonor.crafts.fragment.newAI.NewLoginActivity;
import com.ixnonor.crafts.fragment.settings.SettingsActivity;
import com.ixnonor.crafts.fragment.streak.StreakActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.login.LoginDialog;

/** Jobs 1, 2 and 13: the launcher's home, the drawing tiles and the community's sign-in prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    static String next(Activity activity) {
        // Each call takes the oldest start request not yet read and removes it, so each assertion
        // reads the start caused by the click just before it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static Fragment shown(SecondMainActivity home) {
        // Idling runs the pending fragment commit first; without it the container could still hold
        // the previous fragment.
        shadowOf(getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
    }

    @Test
    public void homeSwitchesFragmentsAndOpensSettingsAndStreak() {
        SecondMainActivity home = Robolectric.setupActivity(SecondMainActivity.class);
        BottomNavigationView navigation = home.findViewById(R.id.bottomNavigation);
        assertTrue(shown(home) instanceof SparklesFragment);
        navigation.setSelectedItemId(R.id.navCommunity);
        assertTrue(shown(home) instanceof CommunityFragment);
        navigation.setSelectedItemId(R.id.navSparkles);
        assertTrue(shown(home) instanceof SparklesFragment);
        navigation.setSelectedItemId(R.id.navSettings);
        assertEquals(SettingsActivity.class.getName(), next(home));
        navigation.setSelectedItemId(R.id.navStreak);
        assertEquals(StreakActivity.class.getName(), next(home));
        // After settings and streak are started, the selection is still sparkles and its fragment
        // is still shown, because those tabs return false.
        assertEquals(R.id.navSparkles, navigation.getSelectedItemId());
        assertTrue(shown(home) instanceof SparklesFragment);
    }

    @Test
    public void drawingTileShowsTheIntroductionUntilItIsDone() {
        SecondMainActivity home = Robolectric.setupActivity(SecondMainActivity.class);
        // The tiles belong to the sparkles fragment's view, which is already in the activity's
        // view tree, so they are found through the activity.
        home.findViewById(R.id.imageGenerateLayout).performClick();
        assertEquals(AnimeGeneratorActivity.class.getName(), next(home));
        home.findViewById(R.id.imageDrawingLayout).performClick();
        assertEquals(TracingInfoActivity.class.getName(), next(home));
        // With TracingInfoPageShown stored as true, the same drawing tile skips the introduction
        // it opened just before.
        home.getSharedPreferences(home.getPackageName(), 0).edit().putBoolean("TracingInfoPageShown", true).apply();
        home.findViewById(R.id.imageDrawingLayout).performClick();
        assertEquals(DrawingImageListActivity.class.getName(), next(home));
    }

    @Test
    public void signedOutCommunityPromptsAndItsButtonOpensTheLogin() {
        SecondMainActivity home = Robolectric.setupActivity(SecondMainActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navCommunity);
        // Idling lets the fragment commit run, so the community page resumes and shows its prompt
        // before it is read.
        shadowOf(getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof LoginDialog);
        assertTrue(prompt.isShowing());
        // A prompt that is not cancelable cannot be dismissed by Back or by a tap outside it.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.signInButton).performClick();
        assertFalse(prompt.isShowing());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("signIn", login.getStringExtra("dataAction"));
        assertEquals("fromCommunity", login.getStringExtra("fromWhichPage"));
    }

    @Test
    public void signedInCommunityHasNoPrompt() {
        // Signing in before the activity starts means the community page's very first resume
        // already sees a user.
        FirebaseAuth.getInstance().signInWithEmail("ann@example.com");
        SecondMainActivity home = Robolectric.setupActivity(SecondMainActivity.class);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navCommunity);
        assertTrue(shown(home) instanceof CommunityFragment);
        // No dialog was shown at any point.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
