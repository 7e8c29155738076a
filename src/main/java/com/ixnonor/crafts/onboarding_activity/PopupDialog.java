package com.ixnonor.crafts.onboarding_activity;

import android.app.Dialog;
import android.content.Context;

/**
 * A popup that AdsFinishDialog closes, reporting the close through a DismissCallback.
 */
public class PopupDialog extends Dialog {

    public interface DismissCallback {
        void onDismiss();
    }

    public PopupDialog(Context context) {
        super(context);
    }
}
