/*
 * A full-width dialog with a transparent window that inflates popup_after_ads and logs a "shown"
 * event to Firebase Analytics, tagged with the stored language. Its action button sets the
 * adsFinishPopupShown flag in the app's private preferences. It then dismisses an optional
 * PopupDialog, runs an optional DismissCallback, closes itself, and logs a "continue" event.
 * Registering a dismiss listener sets the same flag, so the flag becomes true on either path.
 */
package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import makeup.app.artist.tips.tutorial.R;

public class AdsFinishDialog extends Dialog {
    /**
     * Treated as pixels: onCreate sets the main layout's minimum width to width - 120, so 1080
     * gives 960.
     */
    int width;
    Activity activity;
    /**
     * Optional; stays null when the constructor gets null, and the click handler checks for null
     * before calling it.
     */
    PopupDialog.DismissCallback dismissCallback = null;

    /**
     * Optional parent dialog, dismissed by the action button before the callback runs.
     */
    PopupDialog popup = null;

    public AdsFinishDialog(@NonNull Context context, Activity activity, int width, PopupDialog.DismissCallback dismissCallback, PopupDialog popup) {
        super(context);
        this.activity = activity;
        this.width = width;
        if (dismissCallback != null)
            this.dismissCallback = dismissCallback;

        if (popup != null)
            this.popup = popup;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Width matches the screen and height wraps the content. This is set before the content
        // view, so the layout inflates into that window size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.popup_after_ads);

        try {
            LinearLayout mainLayout = findViewById(R.id.mainLayoutDialog);
            mainLayout.setMinimumWidth(width - 120);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bundle = new Bundle();
            // Reads the language stored under languageset, defaulting to "en" when none is saved.
            bundle.putString("language", getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
            FirebaseAnalytics.getInstance(getContext()).logEvent("AdsAfterPurchasePopupShown", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button button = findViewById(R.id.buttonAction);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is written first, so it is saved even if dismissing the popup or
                    // running the callback throws.
                    getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("adsFinishPopupShown", true).apply();
                    if (popup != null) {
                        popup.dismiss();
                    }
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes even when the steps above fail.
                AdsFinishDialog.this.dismiss();
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language", getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
                    FirebaseAnalytics.getInstance(getContext()).logEvent("AdsAfterPurchaseContinue", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any registration of a dismiss listener marks the popup as shown, whether or not the dialog
     * is ever displayed.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        try {
            getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("adsFinishPopupShown", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
