/*
 * Checks the Firebase sign-in state in onResume, so the prompt returns whenever the page resumes
 * signed out, including after coming back from the login screen without signing in. The dialog is
 * kept in a field so signIn can dismiss it before starting the login activity with its two extras.
 */
package com.ixnonor.crafts.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.ixnonor.crafts.fragment.newAI.NewLoginActivity;

import app.login.LoginDialog;
import makeup.app.artist.tips.tutorial.R;

/**
 * The community page. While nobody is signed in, the login prompt covers it each time the page
 * comes back.
 */
public class CommunityFragment extends Fragment {
    LoginDialog loginDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isShowing check stops a second prompt from being stacked on one that is still open
        // when the page resumes again.
        if (FirebaseAuth.getInstance().getCurrentUser() == null && (loginDialog == null || !loginDialog.isShowing())) {
            loginDialog = new LoginDialog(requireContext(), requireActivity(), getResources().getDisplayMetrics().widthPixels, this);
            loginDialog.show();
        }
    }

    /** Called by the prompt's button. */
    public void signIn() {
        loginDialog.dismiss();
        Intent loginIntent = new Intent(requireContext(), NewLoginActivity.class);
        loginIntent.putExtra("dataAction", "signIn");
        loginIntent.putExtra("fromWhichPage", "fromCommunity");
        startActivity(loginIntent);
    }
}
