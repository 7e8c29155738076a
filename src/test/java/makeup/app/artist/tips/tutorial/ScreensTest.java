/*
 * Robolectric tests for the remaining screens. They cover favourites opening the player, the
 * streak and recipe pages, a pack's screen, the ads popup, the privacy and terms pages online and
 * offline, and the screens that only show a title. start builds an activity from a given intent
 * with the target class set on it, so extras reach onCreate; setupActivity is used where no extras
 * are needed. Preferences and logged events are checked through SettingsTest's helpers.
 */
package makeup.app.artist.tips.tutorial;

import static android.os.Looper.getMainLooper;
import static makeup.app.artist.tips.tutorial.SettingsTest.logged;
import static makeup.app.artist.tips.tutorial.SettingsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.activity.SignupActivity;
import com.ixnonor.crafts.animegenerator.AnimeGeneratorActivity;
import com.ixnonor.crafts.fragment.favorite.FavoriteActivity;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.fragment.streak.StreakActivity;
import com.ixnonor.crafts.keto.recipe.RecipeActivity;
import com.ixnonor.crafts.keto.you.PackListActivity;
import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;
import com.ixnonor.crafts.onboarding_activity.AdsFinishDialog;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PopupDialog;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import pack.Pack;
import streak.StreakFragment;

/** Jobs 11, 12 and 14 to 19: favourites and the player, streak, recipe, packs, the ads popup, privacy and the plain screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass fills in the component, so any Intent, including one captured from a start
        // request, can launch the screen; setup drives it through to resumed and visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static String text(View root) {
        return ((TextView) root).getText().toString();
    }

    @Test
    public void favouritesListEverySavedVideoAndOpenItInThePlayer() {
        // The three entries cover a plain video, a short with a category and a short whose
        // category is empty.
        prefs().edit().putString("favoriteVideos", "[{\"code\":\"abc\",\"title\":\"Smoky eyes\",\"channel\":\"Ann\",\"imageUrl\":\"https://img.example/abc/hqdefault.jpg\"},"
                + "{\"code\":\"def_shortsVideo_tips\",\"title\":\"Quick brows\",\"channel\":\"Bo\",\"imageUrl\":\"\"},"
                + "{\"code\":\"ghi_shortsVideo_\",\"title\":\"Lips\",\"channel\":\"Cy\",\"imageUrl\":\"\"}]").apply();
        FavoriteActivity favourites = start(FavoriteActivity.class, new Intent());
        RecyclerView list = favourites.findViewById(R.id.favoriteRecyclerView);
        // getChildCount counts only attached row views, so three means every row was laid out.
        assertEquals(3, list.getChildCount());
        assertEquals("Quick brows", text(list.getChildAt(1).findViewById(R.id.favoriteName)));
        // Each row gives the expected code, the boolean extra that must be true and the category
        // extra. The marker and what follows it are cut from the code, and an empty category
        // counts as none, so that entry opens as a plain video.
        String[][] expected = {{"abc", "playerfragment", null}, {"def", "playerShortsFavfragment", "tips"}, {"ghi", "playerfragment", null}};
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).findViewById(R.id.favoriteCardView).performClick();
            Intent open = shadowOf(favourites).getNextStartedActivity();
            assertEquals(SecondMainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(expected[i][0], open.getStringExtra("code"));
            assertTrue(open.getBooleanExtra(expected[i][1], false));
            assertEquals(expected[i][2], open.getStringExtra("category"));

            // The captured intent is replayed into SecondMainActivity. The player's title must
            // match the row's title, and the category line shows only when a category was sent.
            SecondMainActivity player = start(SecondMainActivity.class, open);
            // The loaded address is the embed prefix followed by the bare code, without any shorts
            // marker.
            assertEquals("https://www.youtube.com/embed/" + expected[i][0], shadowOf((WebView) player.findViewById(R.id.playerWebView)).getLastLoadedUrl());
            assertEquals(text(list.getChildAt(i).findViewById(R.id.favoriteName)), text(player.findViewById(R.id.playerTitle)));
            TextView category = player.findViewById(R.id.playerCategory);
            assertEquals(expected[i][2] == null ? View.GONE : View.VISIBLE, category.getVisibility());
        }
    }

    @Test
    public void noSavedVideosListNothing() {
        // The key is unset here, so the "[]" default gives zero items.
        assertEquals(0, ((RecyclerView) start(FavoriteActivity.class, new Intent()).findViewById(R.id.favoriteRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void streakAndRecipeShowTheirPages() {
        StreakActivity streak = Robolectric.setupActivity(StreakActivity.class);
        assertTrue(streak.getSupportFragmentManager().findFragmentById(R.id.fragment_container_streak) instanceof StreakFragment);
        // The container holds StreakFragment, and the container's first child is the page's title
        // text.
        assertEquals("Your streak", text(((ViewGroup) streak.findViewById(R.id.fragment_container_streak)).getChildAt(0)));
        RecipeActivity recipe = Robolectric.setupActivity(RecipeActivity.class);
        assertEquals("Recipes", text(((ViewGroup) recipe.findViewById(android.R.id.content)).getChildAt(0)));
    }

    @Test
    public void packShowsItsTitleExercisesAndPlaceholder() {
        // The null image URL is the case under test: the header must fall back to the default tile
        // drawable.
        Pack pack = new Pack("Morning glow", null, new ArrayList<>(Arrays.asList("Cleanse", "Tone", "Moisturise")));
        PackListActivity screen = start(PackListActivity.class, new Intent().putExtra("pack_extra", pack));
        CollapsingToolbarLayout header = screen.findViewById(R.id.collapsing_toolbar);
        assertEquals("Morning glow", header.getTitle().toString());
        // drawCollapsingTitle is private to CollapsingToolbarLayout, so reflection checks that the
        // title is actually drawn, not just set.
        assertTrue(ReflectionHelpers.<Boolean>getField(header, "drawCollapsingTitle"));
        RecyclerView exercises = screen.findViewById(R.id.exercisesRecyclerView);
        assertEquals(3, exercises.getChildCount());
        assertEquals("Moisturise", text(exercises.getChildAt(2)));
        ImageView image = screen.findViewById(R.id.collapsing_toolbar_bg);
        assertEquals(R.drawable.tile_default_diet, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.startButton).getVisibility());
    }

    @Test
    public void adsPopupButtonStoresItsFlagAndClosesBoth() {
        Activity host = Robolectric.setupActivity(AnimeGeneratorActivity.class);
        PopupDialog popup = new PopupDialog(host);
        popup.show();
        boolean[] called = {false};
        // called is an array because a lambda can capture only effectively final locals, and the
        // callback still has to record that it ran.
        AdsFinishDialog ads = new AdsFinishDialog(host, host, 1080, () -> called[0] = true, popup);
        ads.show();
        // Showing the dialog alone logs the shown event, before any tap.
        assertTrue(logged("AdsAfterPurchasePopupShown"));
        ads.findViewById(R.id.buttonAction).performClick();
        // One tap must store the flag, close the popup, run the callback, close the dialog itself
        // and log the continue event.
        assertTrue(prefs().getBoolean("adsFinishPopupShown", false));
        assertFalse(popup.isShowing());
        assertTrue(called[0]);
        assertFalse(ads.isShowing());
        assertTrue(logged("AdsAfterPurchaseContinue"));
    }

    @Test
    public void privacyAndTermsLoadTheirPagesWithTheDeviceQuery() {
        // The expected query has the package, version and language in that order, followed by an
        // app title.
        String query = "?package=makeup.app.artist.tips.tutorial&version=1.0&language=en&apptitle=Makeup Tips";
        // The page is chosen by which extra is present; each extra's value equals its name.
        PrivacyAndTerms privacy = start(PrivacyAndTerms.class, new Intent().putExtra("privacy", "privacy"));
        assertEquals("https://apps.example/wellness/privacy.php" + query,
                shadowOf((WebView) privacy.findViewById(R.id.privacyandtermsWebview)).getLastLoadedUrl());
        PrivacyAndTerms terms = start(PrivacyAndTerms.class, new Intent().putExtra("termsofuse", "termsofuse"));
        assertEquals("https://apps.example/wellness/terms.php" + query,
                shadowOf((WebView) terms.findViewById(R.id.privacyandtermsWebview)).getLastLoadedUrl());
    }

    @Test
    public void offlinePageOffersRetryAndCancel() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry tap.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PrivacyAndTerms page = start(PrivacyAndTerms.class, new Intent().putExtra("privacy", "privacy"));
        WebView web = page.findViewById(R.id.privacyandtermsWebview);
        // Offline, nothing is loaded at all; a retry dialog is shown instead.
        assertNull(shadowOf(web).getLastLoadedUrl());
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No connection", shadowOf(retry).getTitle().toString());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network is restored before the tap so that the retry finds a connection and the page
        // loads.
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://apps.example/wellness/privacy.php?"));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        page = start(PrivacyAndTerms.class, new Intent().putExtra("termsofuse", "termsofuse"));
        // The negative button of the newest dialog cancels, and tapping it must finish the page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void plainScreensShowTheirTitles() {
        Class<?>[] screens = {AnimeGeneratorActivity.class, SignupActivity.class, LanguageActivity.class,
                NewOnboardingActivity.class, OnBoardingMainActivity.class};
        // Titles line up with screens by index; each title is the first child of the content root.
        String[] titles = {"Image generator", "Request a new category", "Language", "Your preferences", "Premium"};
        for (int i = 0; i < screens.length; i++) {
            // The unchecked cast is needed because the array is typed Class<?>.
            Activity screen = Robolectric.setupActivity((Class<? extends Activity>) screens[i]);
            assertEquals(titles[i], text(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)));
        }
    }
}
