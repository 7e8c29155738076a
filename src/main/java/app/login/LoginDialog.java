/*
 * Non-cancelable popup built from login_popup that asks the user to sign in. The Sign in button
 * calls signIn on the CommunityFragment given by the caller. Back presses go on to the hosting
 * activity. The width passed in sets the content's minimum width.
 */
package app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonor.crafts.fragment.community.CommunityFragment;

import makeup.app.artist.tips.tutorial.R;

public class LoginDialog extends Dialog {

    Activity activity;

    int width;
    CommunityFragment fragment;
    public LoginDialog(Context context,Activity activity,int width,CommunityFragment fragment) {
        super(context);
        this.activity = activity;
        this.width = width;
        this.fragment = fragment;
        // Outside touches and the default back handling do not close the dialog, so the only exits
        // are the sign-in flow and the back handling below.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back is forwarded to the activity, so the host handles it as if the dialog were not
        // there.
        activity.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A transparent window background lets the layout's own background show; a failure
            // here is only printed.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The window fills the screen width and wraps its content height.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        setContentView(R.layout.login_popup);
        try {
            LinearLayout linearLayout = findViewById(R.id.mainLayoutDialog);
            int widthOfScreen = width;
            // The width is in pixels, since setMinimumWidth takes pixels; for example, 1080 gives
            // a minimum of 960, leaving 60 on each side.
            linearLayout.setMinimumWidth(widthOfScreen-120);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        TextView signInButton = findViewById(R.id.signInButton);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it stays open until something else closes
                // it.
                fragment.signIn();
            }
        });



    }
}
