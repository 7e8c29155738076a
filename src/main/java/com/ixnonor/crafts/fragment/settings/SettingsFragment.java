/*
 * Builds the settings screen from an inflated layout. onCreateView reads the app's private
 * SharedPreferences and the current Firebase user once, then sets which cards are visible, which
 * fonts they use and what their labels say. It then attaches one click listener per card; most
 * listeners start another screen or an external intent. Three kinds of state are shared: the
 * premium flags, the "notification" flag and the "themeOfApp" value are read and written in the
 * same preferences file, while the login label is updated later through an activity-result
 * launcher that must be registered before any click can launch it.
 */
package com.ixnonor.crafts.fragment.settings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixnonor.crafts.activity.SignupActivity;
import com.ixnonor.crafts.fragment.favorite.FavoriteActivity;
import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;
import com.ixnonor.crafts.fragment.newAI.NewLoginActivity;
import com.ixnonor.crafts.newOnboarding.NewOnboardingActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.onboarding_activity.PrivacyAndTerms;

import makeup.app.artist.tips.tutorial.R;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class SettingsFragment extends Fragment {
    View rootView;
    TextView themeText;
    Boolean enabledFlag = true;
    ScrollView scrollView;
    TextView notificationText;
    /**
     * Registered inside onCreateView and used by the login card to start the sign-in or sign-out
     * screen; its callback rewrites the login label from the returned "status" extra.
     */
    private ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Snapshot taken when the view is created: true if any of the four purchase or subscription
     * flags is set.
     */
    boolean isPremiumUser = false;
    /**
     * The app's private preferences file, named after the package; every preference key in this
     * screen is read from and written to this one file.
     */
    SharedPreferences prefs;
    /**
     * Cached value of the "notification" preference at view creation; the click handler reads the
     * preference again instead of using this field.
     */
    boolean notificationsEnabled = true;
    ImageView removeAdsArrow;

    /**
     * Does all setup in one pass and returns the inflated root view; every listener below captures
     * the local card references and the shared fields, so later clicks work against the
     * preferences as they stand at click time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_settings2, container, false);
        // The file name is the package name, which is the same name the analytics blocks further
        // down use to read "languageset".
        prefs = requireContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        // Owning any one of the purchase, monthly, six-month or consumable full-app flags makes
        // the user premium; all four default to false when missing.
        isPremiumUser = prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) ||
                prefs.getBoolean("sixMonthSubscribed", false) || prefs.getBoolean("ConsumablePremiumFullApp", false);
        // Missing key means notifications are treated as on.
        notificationsEnabled = (prefs.getBoolean("notification", true));
        // Read once here to pick the first login label; the login card's click handler asks
        // FirebaseAuth again so that it sees sign-ins made after this point.
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        final CardView tellFriendCard, privacyPolicyCard, termsOfUseCard, rateAppCard, moreappsRelative,
                removeAdsCard, autoMayCard, changePrefsCard, favsCard, changeLanguageCard, newCategoryCard,
                darkThemeCard, cardLogin, NeedHelpRelative;
        tellFriendCard = rootView.findViewById(R.id.tellFriendRelative);
        privacyPolicyCard = rootView.findViewById(R.id.privacyPolicy);
        termsOfUseCard = rootView.findViewById(R.id.TermsOfUse);
        rateAppCard = rootView.findViewById(R.id.RateApp);
        moreappsRelative = rootView.findViewById(R.id.moreappsRelative);
        removeAdsCard = rootView.findViewById(R.id.RemoveAds);
        autoMayCard = rootView.findViewById(R.id.autoMay);
        changePrefsCard = rootView.findViewById(R.id.changePrefs);
        favsCard = rootView.findViewById(R.id.favs);
        changeLanguageCard = rootView.findViewById(R.id.changelanguage);
        newCategoryCard = rootView.findViewById(R.id.newCategory);
        darkThemeCard = rootView.findViewById(R.id.darkTheme);
        cardLogin = rootView.findViewById(R.id.cardLogin);
        NeedHelpRelative = rootView.findViewById(R.id.NeedHelpRelative);
        removeAdsArrow = rootView.findViewById(R.id.RemoveAdsarrow);
        scrollView = rootView.findViewById(R.id.scrollView);
        try {
            // For one specific package name the "more apps" and "tell a friend" cards are hidden;
            // every other package keeps them.
            if (getContext().getPackageName().equals("draw.animals.stepbystep.tutorial")) {
                moreappsRelative.setVisibility(View.GONE);
                tellFriendCard.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The login card is shown only when the running package name matches one of the fixed
            // names listed here; for any other package it is hidden and its listener can never
            // fire.
            if (getContext().getPackageName().equals("men.hairstyle.haircut") || getContext().getPackageName().equals("com.samplestudio.hairstyles") ||
                    getContext().getPackageName().equals("com.samplestudio.haircare") || getContext().getPackageName().equals("beauty.skin.care.app") ||
                    getContext().getPackageName().equals("makeup.app.artist.tips.tutorial") || getContext().getPackageName().equals("korean.skin.care.face.routine")
                    || getContext().getPackageName().equals("com.samplestudio.beautyvideos")
                    || getContext().getPackageName().equals("com.samplestudio.beautycare")
                    || getContext().getPackageName().equals("men.grooming.tips.skincare")
                    || getContext().getPackageName().equals("face.yoga.glowing.skin")
                    || getContext().getPackageName().equals("short.hairstyles.steps")
                    || getContext().getPackageName().equals("african.braids.hairstyle")) {
                cardLogin.setVisibility(View.VISIBLE);
            } else {
                cardLogin.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // The help card is always hidden, so its empty listener has no visible effect.
            NeedHelpRelative.setVisibility(View.GONE);
            NeedHelpRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // Any package name containing the substring "kids" hides the request-category card, for
        // example a name ending in ".kids.tutorial" would match.
        if(getContext().getPackageName().contains("kids")){
            newCategoryCard.setVisibility(View.GONE);
        }
        else {
            newCategoryCard.setVisibility(View.VISIBLE);
        }
        try {
            // Builds the label from the installed version name, so a versionName of "2.3" shows as
            // "Version 2.3"; a lookup failure only logs and leaves the layout's default text.
            String version = "Version "+getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            TextView textView = rootView.findViewById(R.id.version);
            textView.setText(version);
            textView.setTypeface(getRobotoTypeface(getActivity()));
            Log.d("versionnum", "no: "+ version);

        } catch (PackageManager.NameNotFoundException e) {
            Log.d("versionnum", "error: "+ e.getMessage());

            e.printStackTrace();
        }
        //try and catch for typeface

        try {
            // Every text view here gets the same asset font; because they share one try block, a
            // missing view or font stops the remaining setup in the block, including the launcher
            // registration and the login label.
            TextView privacyPolicyText1 = rootView.findViewById(R.id.privacyPolicyText1);
            privacyPolicyText1.setTypeface(getRobotoTypeface(getActivity()));
            TextView changelanguageText = rootView.findViewById(R.id.changelanguageText);
            changelanguageText.setTypeface(getRobotoTypeface(getActivity()));
            TextView TermsOfUseText1 = rootView.findViewById(R.id.TermsOfUseText1);
            TermsOfUseText1.setTypeface(getRobotoTypeface(getActivity()));
            TextView text1 = rootView.findViewById(R.id.text1);
            text1.setTypeface(getRobotoTypeface(getActivity()));
            TextView newCategoryText = rootView.findViewById(R.id.newCategoryText);
            newCategoryText.setTypeface(getRobotoTypeface(getActivity()));
            final TextView cardLoginText = rootView.findViewById(R.id.cardLoginText);
            cardLoginText.setTypeface(getRobotoTypeface(getActivity()));
            themeText = rootView.findViewById(R.id.darkThemearrow);
            themeText.setTypeface(getRobotoTypeface(getActivity()));
            TextView text4 = rootView.findViewById(R.id.text4);
            text4.setTypeface(getRobotoTypeface(getActivity()));
            TextView RemoveAdsText = rootView.findViewById(R.id.RemoveAdsText);
            RemoveAdsText.setTypeface(getRobotoTypeface(getActivity()));
            // Premium users see a premium label instead of the remove-ads prompt; the arrow and
            // the card are dealt with further down.
            if (isPremiumUser) {
                RemoveAdsText.setText(getString(R.string.premium_user));
            }
            notificationText = rootView.findViewById(R.id.autoMayarrow);
            notificationText.setTypeface(getRobotoTypeface(getActivity()));
            if(notificationsEnabled){
                // First sets the label from the saved preference; the permission check just below
                // can override it.
                notificationText.setText(getString(R.string.notify_on));
            }
            else{
                notificationText.setText(getString(R.string.notify_off));
            }
            try {
                // When the notification permission is not granted, the label shows off and the
                // preference is forced to false, so the stored flag never claims notifications are
                // on without the permission.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    notificationText.setText(getActivity().getResources().getString(R.string.off));
                    prefs.edit().putBoolean("notification", false).apply();
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            TextView autoMayText = rootView.findViewById(R.id.autoMayText);
            autoMayText.setTypeface(getRobotoTypeface(getActivity()));

            TextView favsText = rootView.findViewById(R.id.favsText);
            favsText.setTypeface(getRobotoTypeface(getActivity()));

            TextView changePrefsText = rootView.findViewById(R.id.changePrefsText);
            changePrefsText.setTypeface(getRobotoTypeface(getActivity()));

            // Registration has to happen while the fragment is being created, before the login
            // card can call launch; the callback only changes the label and does not touch the
            // preferences.
            this.loginLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Only an OK result is acted on; a cancelled login screen leaves the
                            // label unchanged.
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent intent = result.getData();
                                String status = null;
                                if (intent != null) {
                                    status = intent.getStringExtra("status");
                                }
                                Log.e("sajfkhldf", String.valueOf(status));
                                // Any status other than the two known values, including null when
                                // no data intent came back, leaves the label as it was.
                                if ("signInSuccess".equals(status)) {
                                    cardLoginText.setText(R.string.log_out);
                                } else if ("signOutSuccess".equals(status)) {
                                    cardLoginText.setText(R.string.login_signup);
                                }
                            }
                        }
                    }
            );

            // The first label follows the user who is signed in at creation time: log out when a
            // user exists, login/sign-up otherwise.
            if (currentUser != null) {
                cardLoginText.setText(getString(R.string.log_out));

            } else {
                cardLoginText.setText(getString(R.string.login_signup));
                // With no signed-in user the stored email is blanked so no earlier account's email
                // remains in the preferences.
                prefs.edit().putString("userEmailId", "").apply();

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Decides at click time: a signed-out user goes straight to the login screen, while a
        // signed-in user must confirm before the same screen opens in sign-out mode.
        cardLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseUser user2 = FirebaseAuth.getInstance().getCurrentUser();
                if (user2 == null) {
                    Intent loginIntent = new Intent(getActivity(), NewLoginActivity.class);
                    // The "dataAction" extra tells the login screen which action to perform, and
                    // "fromWhichPage" names this screen as the caller.
                    loginIntent.putExtra("dataAction", "signIn");
                    loginIntent.putExtra("fromWhichPage","fromSettings");
                    loginLauncher.launch(loginIntent);
                } else {
                    // The negative button passes a null listener, so choosing no just closes the
                    // dialog.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
                    alert.setTitle(getString(R.string.confirm_logout))
                            .setMessage(getString(R.string.are_you_sure_you_want_to_logout))
                            .setPositiveButton(requireContext().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent loginIntent = new Intent(getActivity(), NewLoginActivity.class);
                                    loginIntent.putExtra("dataAction", "signOut");
                                    loginIntent.putExtra("fromWhichPage","fromSettings");
                                    loginLauncher.launch(loginIntent);
                                }
                            })
                            .setNegativeButton(requireContext().getResources().getString(R.string.no), null).show();
                }
            }
        });


        // Premium users cannot open the purchase flow from this card, because it is disabled and
        // its arrow is hidden.
        if (isPremiumUser) {
            removeAdsArrow.setVisibility(View.GONE);
            removeAdsCard.setEnabled(false);
        }

        try {


            // Maps the stored theme code to a label: -1 or missing is Auto, 2 is Dark, 1 is Light;
            // any other stored value leaves the label as the layout set it.
            if (prefs.getInt("themeOfApp", -1) == -1) {
                themeText.setText("Auto");
            } else if (prefs.getInt("themeOfApp", -1) == 2) {
                themeText.setText("Dark");
            } else if (prefs.getInt("themeOfApp", -1) == 1) {
                themeText.setText("Light");
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        try {


            // Theme switching is premium-only; non-premium users get a dialog that leads to the
            // purchase screen instead.
            darkThemeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the four purchase flags again at click time rather than using
                    // isPremiumUser, so a purchase made after this view was built unlocks the
                    // switch without recreating the fragment.
                    if (!prefs.getBoolean("purchased", false) && !prefs.getBoolean("monthlySubscribed", false)
                            && !prefs.getBoolean("sixMonthSubscribed", false) &&
                            !prefs.getBoolean("ConsumablePremiumFullApp", false)) {

                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setTitle(getString(R.string.discovered_premium));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.get_it_now),
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        try {
                                            // The "fromCardView" extra marks the purchase screen
                                            // as opened from a card in the app.
                                            Intent getPremIntent = new Intent(getActivity(), OnBoardingMainActivity.class);
                                            getPremIntent.putExtra("fromCardView", "fromCardView");
                                            getActivity().startActivity(getPremIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                            alertDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        try {

                            // Each click moves one step around the cycle Auto (-1) to Dark (2) to
                            // Light (1) and back to Auto, saving the new code, applying the
                            // matching night mode and updating the label; a stored value outside
                            // these three makes the click do nothing.
                            if (prefs.getInt("themeOfApp", -1) == -1) {

                                prefs.edit().putInt("themeOfApp", 2).apply();
                                // setDefaultNightMode applies to the whole app process, not only
                                // to this fragment.
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                                themeText.setText("Dark");


                            } else if (prefs.getInt("themeOfApp", -1) == 2) {
                                prefs.edit().putInt("themeOfApp", 1).apply();
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                                themeText.setText("Light");


                            } else if (prefs.getInt("themeOfApp", -1) == 1) {
                                prefs.edit().putInt("themeOfApp", -1).apply();

                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                                themeText.setText("Auto");

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });


        } catch (Exception e){
            Log.d("settingstheme", "error: "+ e.getMessage());
            e.printStackTrace();
        }

        // Opens the purchase screen and then logs an analytics event; the logging has its own try
        // block so a logging failure cannot undo the navigation.
        removeAdsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes false to "premiumFromSettings" before the purchase screen is started.
                prefs.edit().putBoolean("premiumFromSettings", false).apply();
                try {


                    Intent getPremIntent3 = null;

                        getPremIntent3 = new Intent(getActivity(), OnBoardingMainActivity.class);
                    getPremIntent3.putExtra("fromCardView", "fromCardView");
                    getActivity().startActivity(getPremIntent3);
                    Log.d("clickedcard", "ads");
                    try{
                        Bundle parameters = new Bundle();
                        // The event records the user's chosen language code, taken from
                        // "languageset" and defaulting to "en".
                        parameters.putString("language", getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                        mFirebaseAnalytics.logEvent("settingsPremiumButton", parameters);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Opens the sign-up screen to request a new category and logs the
        // "settingsRequestCategory" event with the language code.
        newCategoryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browse;

                    browse = new Intent(getContext(), SignupActivity.class);
                    startActivity(browse);
                    try {
                        Bundle parameters = new Bundle();
                        parameters.putString("language", getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                        mFirebaseAnalytics.logEvent("settingsRequestCategory", parameters);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles the "notification" preference on every click and keeps the label in step with
        // it.
        autoMayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored preference, not the cached field, so clicks made one after
                // another alternate correctly between on and off.
                if(!prefs.getBoolean("notification", true)){
                    notificationText.setText(getString(R.string.notify_on));
                    prefs.edit().putBoolean("notification", true).apply();
                    // On API 33 and later, turning notifications on without the permission sets
                    // "NotifyPermissionAsked" back to false; this screen does not request the
                    // permission itself.
                    if (Build.VERSION.SDK_INT >= 33) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                try {
                                    prefs.edit().putBoolean("NotifyPermissionAsked", false).apply();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                    }
                    Log.d("notificatonis", "f "+prefs.getBoolean("notification", true));
                } else if(prefs.getBoolean("notification", true)){
                    notificationText.setText(getString(R.string.notify_off));
                    prefs.edit().putBoolean("notification", false).apply();

                    Log.d("notificatonis", "t "+prefs.getBoolean("notification", true));

                }
                Log.d("clickedcard", "notification");

            }
        });

        // Reopens the onboarding flow with the "openPage" extra set to "changePref" so the user
        // can edit their choices.
        changePrefsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                        Intent changePrefsIntent = new Intent(requireActivity(), NewOnboardingActivity.class);
                        changePrefsIntent.putExtra("openPage", "changePref");
                        startActivity(changePrefsIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try{
            // This setting is overridden just below, where the "multiplelanguages" flag decides
            // the final visibility.
            changeLanguageCard.setVisibility(View.VISIBLE);
        } catch (Exception e){
            e.printStackTrace();
        }
        Log.d("premiumidVals", "5 multiplelanguages: "+prefs.getBoolean("multiplelanguages", false));
        // The language card stays visible only when "multiplelanguages" is true; a missing key
        // hides it.
        if(prefs.getBoolean("multiplelanguages", false)){
            changeLanguageCard.setVisibility(View.VISIBLE);
        } else{
            changeLanguageCard.setVisibility(View.GONE);
        }

        // Opens the language picker and logs the "settingslanguageChoser" event with the current
        // language code.
        changeLanguageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browse;

                        browse = new Intent(getActivity(), LanguageActivity.class);
                    startActivity(browse);
                    try {
                        Bundle parameters = new Bundle();
                        parameters.putString("language", getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                        mFirebaseAnalytics.logEvent("settingslanguageChoser", parameters);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




        // The privacy and terms cards open the same screen; the extra key ("privacy" or
        // "termsofuse") is what tells that screen which page to show.
        privacyPolicyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent browse;

                        browse = new Intent(getActivity(), PrivacyAndTerms.class);
                    browse.putExtra("privacy", "privacy");
                    startActivity(browse);
                    Log.d("clickedcard", "pirvacy policy");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        termsOfUseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent browse;

                        browse = new Intent(getActivity(), PrivacyAndTerms.class);

                    browse.putExtra("termsofuse", "termsofuse");
                    startActivity(browse);
                    Log.d("clickedcard", "terms of use");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });



        // Uses the context to start the favourites screen; any failure is only printed.
        favsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent3 = new Intent(getContext(), FavoriteActivity.class);
                    getContext().startActivity(intent3);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });


        // Shares a plain-text store link through the system chooser, so the user picks the app
        // used to send it.
        tellFriendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d("clickedcard", "tell friends");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this awesome app");
                    // The link ends in the running package name, so each app built from this code
                    // shares its own store page.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id="
                                    + getContext().getPackageName());
                    Intent shareIntent = Intent.createChooser(sendIntent, "Enjoy this awesome app");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shows a short toast asking for a review, then tries the store app before falling back to
        // the web page.
        rateAppCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.d("clickedcard", "rate app");
                    Toast.makeText(getActivity(),
                            "Please add review in Google Play.", Toast.LENGTH_SHORT)
                            .show();
                    Uri uri = Uri.parse("market://details?id="
                            + getContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it; MULTIPLE_TASK with NEW_DOCUMENT opens it in a task of its own instead of
                    // on top of this app.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // A failure in the browser fallback is not caught here; it reaches the outer
                    // catch, which only prints it.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No store app installed: open the store page in a browser instead
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + getContext().getPackageName())));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the developer's store listing page through a VIEW intent for its web link.
        moreappsRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("clickedcard", "more apps");
            }
        });


        // Gives each card a ripple foreground for touch feedback; the notification card has its
        // own inner try so that a missing drawable there does not skip the outer catch's logging.
        try {
            privacyPolicyCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            termsOfUseCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            tellFriendCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            newCategoryCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            moreappsRelative.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            rateAppCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            removeAdsCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            favsCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            darkThemeCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));

            try {
                autoMayCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        // The fragment keeps this view in rootView as well as returning it.
        return rootView;

    }

    /**
     * Loads the bundled Roboto font from assets, creating a new Typeface on each call; the
     * caller's context supplies the asset manager, and a missing font file throws, which the
     * callers' catch blocks absorb.
     */
    public Typeface getRobotoTypeface(Context cont) {
        return Typeface.createFromAsset(cont.getAssets(), "Roboto-Regular.ttf");
    }

}
