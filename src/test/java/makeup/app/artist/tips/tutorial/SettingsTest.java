/*
 * Drives the settings screen under Robolectric and checks where each card leads, the theme,
 * notification and premium states, and the sign-in round trip with the login screen. Most tests
 * build a fresh SettingsActivity and click a card. They then idle the main looper and read the
 * next started intent, the stored preferences or the analytics log lines. Tests share the app's
 * preference file and the FirebaseAuth singleton. So flags the screen reads at creation are
 * written before it is built, and the user is signed out after each test. The answer helper closes
 * the login loop: it takes the request the settings screen started for a result, runs the login
 * screen on that exact intent and feeds its result back.
 */
package makeup.app.artist.tips.tutorial;

import static android.os.Looper.getMainLooper;
import static makeup.app.artist.tips.tutorial.HomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnonor.crafts.activity.SignupActivity;
import com.ixnonor.crafts.fragment.favorite.FavoriteActivity;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.fragment.newAI.NewLoginActivity;
import com.ixnonor.crafts.fragment.settings.SettingsActivity;
import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 9 and 10: every settings card, and signing in and out through NewLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs after every test, so a user signed in by one test is not still current in the
     * FirebaseAuth singleton when the next one begins.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Preference file named after the app package and opened in mode 0, the private mode; tests
     * write flags here before building an activity whenever the activity reads them at creation.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("makeup.app.artist.tips.tutorial", 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a card and idles the main looper so work posted by the click runs, then pops the
     * oldest started intent not yet consumed. Each call consumes one, so successive clicks are
     * checked in order, and the result is null when the click started nothing.
     */
    static Intent click(Activity settings, int card) {
        settings.findViewById(card).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Matches messages under the FirebaseAnalytics tag that begin with the event name plus a
     * space, so a name that is only a prefix of another, such as settingsPremium against
     * settingsPremiumButton, does not match.
     */
    static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith(event + " "));
    }

    @Test
    public void everyCardGoesWhereItSays() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Version 1.0", text(settings, R.id.version));
        assertEquals(PrivacyAndTerms.class.getName(), click(settings, R.id.privacyPolicy).getComponent().getClassName());
        // The terms card is recognised by the extra it carries rather than by its target class.
        assertEquals("termsofuse", click(settings, R.id.TermsOfUse).getStringExtra("termsofuse"));
        assertEquals(FavoriteActivity.class.getName(), click(settings, R.id.favs).getComponent().getClassName());
        assertEquals(SignupActivity.class.getName(), click(settings, R.id.newCategory).getComponent().getClassName());
        assertTrue(logged("settingsRequestCategory"));
        Intent onboarding = click(settings, R.id.changePrefs);
        assertEquals(NewOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals("changePref", onboarding.getStringExtra("openPage"));
        Intent premium = click(settings, R.id.RemoveAds);
        assertEquals(OnBoardingMainActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("fromCardView", premium.getStringExtra("fromCardView"));
        assertTrue(logged("settingsPremiumButton"));
        Intent share = click(settings, R.id.tellFriendRelative);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text must end with this
        // package's store id.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=makeup.app.artist.tips.tutorial"));
        assertEquals("market://details?id=makeup.app.artist.tips.tutorial", click(settings, R.id.RateApp).getDataString());
        assertTrue(click(settings, R.id.moreappsRelative).getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void rateFallsBackToTheWebWithoutAStore() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // With activity checking on, starting an intent that no registered activity handles
        // throws, as on a device without a store app.
        shadowOf(settings.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Registers a browser that handles only https VIEW intents, so the market URI finds no
        // handler and the click must fall back to the https store page.
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
        assertEquals("https://play.google.com/store/apps/details?id=makeup.app.artist.tips.tutorial",
                click(settings, R.id.RateApp).getDataString());
    }

    @Test
    public void themeCyclesForPremiumOnly() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // With no stored theme the label reads Auto.
        assertEquals("Auto", text(settings, R.id.darkThemearrow));
        settings.findViewById(R.id.darkTheme).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Themes come with premium", shadowOf(offer).getTitle().toString());
        // Accepting the premium offer opens the onboarding screen and leaves the stored theme
        // absent, so a read with default -1 returns -1.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(OnBoardingMainActivity.class.getName(), next(settings));
        assertEquals(-1, prefs().getInt("themeOfApp", -1));

        // Subscribing while the screen is already open is enough, so the subscription is read at
        // click time, not only at creation.
        prefs().edit().putBoolean("monthlySubscribed", true).apply();
        View card = settings.findViewById(R.id.darkTheme);
        TextView label = settings.findViewById(R.id.darkThemearrow);
        // Expected states per click, starting from Auto: Dark, Light, then back to Auto. Each
        // stores 2, 1 and -1 and sets the matching AppCompat night mode, so the third entry closes
        // the cycle.
        String[] labels = {"Dark", "Light", "Auto"};
        int[] stored = {2, 1, -1};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < 3; i++) {
            card.performClick();
            assertEquals(labels[i], label.getText().toString());
            assertEquals(stored[i], prefs().getInt("themeOfApp", -1));
            assertEquals(modes[i], AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void premiumUserGetsTheLabelAndNoRemoveAds() {
        // Written before setupActivity because the premium label is checked right after creation.
        prefs().edit().putBoolean("purchased", true).apply();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Premium user", text(settings, R.id.RemoveAdsText));
        assertEquals(View.GONE, settings.findViewById(R.id.RemoveAdsarrow).getVisibility());
        assertFalse(settings.findViewById(R.id.RemoveAds).isEnabled());
    }

    @Test
    public void notificationsSwitchOnAndOff() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Off", text(settings, R.id.autoMayarrow));
        settings.findViewById(R.id.autoMay).performClick();
        assertEquals("On", text(settings, R.id.autoMayarrow));
        assertTrue(prefs().getBoolean("notification", false));
        // Turning notifications on also stores that the permission prompt was not asked; the
        // default of true makes this fail if the key is missing.
        assertFalse(prefs().getBoolean("NotifyPermissionAsked", true));
        settings.findViewById(R.id.autoMay).performClick();
        assertEquals("Off", text(settings, R.id.autoMayarrow));
        assertFalse(prefs().getBoolean("notification", true));
    }

    @Test
    public void languageCardOnlyWithSeveralLanguages() {
        // This activity is built before the flag is set, so the card is hidden; the second
        // activity is built after the flag is set.
        assertEquals(View.GONE, Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.changelanguage).getVisibility());
        prefs().edit().putBoolean("multiplelanguages", true).apply();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals(LanguageActivity.class.getName(), click(settings, R.id.changelanguage).getComponent().getClassName());
        assertTrue(logged("settingslanguageChoser"));
    }

    /** Runs the login screen on the request the settings made and hands its result back. */
    static void answer(SettingsActivity settings, String email) {
        // Idles first so the start posted by the click has happened before the request is read.
        shadowOf(getMainLooper()).idle();
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("fromSettings", request.getStringExtra("fromWhichPage"));
        // The login screen gets the exact request intent, so it sees fromWhichPage and any other
        // extras the settings screen chose.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, request).setup().get();
        // A null email means no form input: for the sign-out request the login screen is expected
        // to finish by itself during setup.
        if (email != null) {
            ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
            login.findViewById(R.id.loginButton).performClick();
        }
        assertTrue(login.isFinishing());
        // Hands the login screen's result code and data back to the settings screen as the system
        // would, then idles so the label update runs.
        shadowOf(settings).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void loginCardSignsInThenConfirmsAndSignsOut() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Log in / Sign up", text(settings, R.id.cardLoginText));
        settings.findViewById(R.id.cardLogin).performClick();
        // A successful sign-in flips the label to Log out and stores the email under userEmailId.
        answer(settings, "ann@example.com");
        assertEquals("Log out", text(settings, R.id.cardLoginText));
        assertEquals("ann@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("ann@example.com", prefs().getString("userEmailId", ""));

        settings.findViewById(R.id.cardLogin).performClick();
        // While signed in, the card asks for confirmation instead of starting the login screen, so
        // nothing has been started for a result yet.
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the login screen is started again and finishes without input, which
        // signs the user out.
        answer(settings, null);
        assertEquals("Log in / Sign up", text(settings, R.id.cardLoginText));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void loginResultWithoutStatusLeavesTheLabel() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Two results without a status, no data at all and an empty intent, both arrive with
        // RESULT_OK and must leave the signed-out label unchanged.
        for (Intent result : new Intent[] {null, new Intent()}) {
            settings.findViewById(R.id.cardLogin).performClick();
            shadowOf(getMainLooper()).idle();
            Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
            shadowOf(settings).receiveResult(request, Activity.RESULT_OK, result);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Log in / Sign up", text(settings, R.id.cardLoginText));
    }

    @Test
    public void loginRefusesAnEmptyEmail() {
        // Builds the login screen directly with dataAction signIn, without going through settings.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class).putExtra("dataAction", "signIn")).setup().get();
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("Enter your email", ((EditText) login.findViewById(R.id.emailEditText)).getError().toString());
        // An empty field sets an error on the email box and keeps the screen open with no user
        // signed in.
        assertFalse(login.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
