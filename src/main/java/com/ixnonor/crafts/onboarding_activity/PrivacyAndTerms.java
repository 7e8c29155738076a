/*
 * Shows the privacy policy or the terms of use in a full-screen WebView with JavaScript enabled.
 * The launching intent's string extra decides which page loads. Each URL joins a base page, query
 * parameters from DeviceParams and the app title; if building them throws, a fallback URL with
 * only the title is used. Every load passes a connectivity check. When offline, a non-cancelable
 * dialog offers Retry, which checks again and reopens the dialog while still offline, or Cancel,
 * which finishes the activity.
 */
package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import device.DeviceParams;
import makeup.app.artist.tips.tutorial.R;

public class PrivacyAndTerms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //for hiding the status bar.
        setContentView(R.layout.activity_privacy_and_terms);
        WebView privacyAndTermsWebview;
        privacyAndTermsWebview = (WebView) findViewById(R.id.privacyandtermsWebview);
        Intent intent = getIntent();

        privacyAndTermsWebview.getSettings().setJavaScriptEnabled(true);
        String termsofuseurl;
        String privacyurl;

        try {
            DeviceParams params = new DeviceParams(this, null, null);
            // The DeviceParams output is appended right after the page path and followed by
            // "&apptitle="; the fallback in the catch starts its query with "?apptitle=" itself.
            termsofuseurl = "https://apps.example/wellness/terms.php" + params.getUrlParams(this) + "&apptitle=" + this.getResources().getString(R.string.app_name2);
            privacyurl = "https://apps.example/wellness/privacy.php" + params.getUrlParams(this) + "&apptitle=" + this.getResources().getString(R.string.app_name2);
        } catch (Exception e) {
            termsofuseurl = "https://apps.example/wellness/terms.php?apptitle=" + this.getResources().getString(R.string.app_name2);
            privacyurl = "https://apps.example/wellness/privacy.php?apptitle=" + this.getResources().getString(R.string.app_name2);
            e.printStackTrace();
        }
        // The checks are independent. If both extras are present, both loads run in the same
        // WebView and the terms URL, loaded second, replaces the privacy page.
        if ((intent.getStringExtra("privacy")) != null) {
            loadUrlIfOnline(privacyAndTermsWebview, privacyurl, this);

        }
        if ((intent.getStringExtra("termsofuse")) != null) {
            loadUrlIfOnline(privacyAndTermsWebview, termsofuseurl, this);
        }
    }

    /**
     * Builds a fresh retry dialog for one URL and returns null if building fails; callers call
     * show() on the result inside a try, so a null result is only logged.
     */
    private AlertDialog buildRetryDialog(final Context context, final String url, final WebView webView) {
        AlertDialog ret = null;
        try {
            ret = new AlertDialog.Builder(context).setCancelable(false).setTitle(getString(R.string.no_connection)).setMessage(getString(R.string.no_internet)).setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (isNetworkAvailable(context)) {
                            webView.loadUrl(url);
                        } else {
                            // AlertDialog buttons dismiss their dialog on click, so each offline
                            // retry swaps the old dialog for a new one instead of stacking them.
                            buildRetryDialog(context, url, webView).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ((Activity) context).finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).create();
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Starts at true, so if the check itself throws (for example, no ConnectivityManager), the
     * page load is still attempted.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean ret = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // Offline means no active network, or an active network that is not yet connected.
            ret = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Shared entry point for both pages: it loads directly when online, and otherwise shows the
     * retry dialog that loads the same URL later.
     */
    public void loadUrlIfOnline(WebView webView, String url, Context context) {
        try {
            Log.d("theur", url);
            if (isNetworkAvailable(context)) {
                webView.loadUrl(url);
            } else {
                buildRetryDialog(context, url, webView).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
