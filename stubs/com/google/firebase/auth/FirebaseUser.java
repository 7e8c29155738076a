/*
 * Stand-in for the sign-in service's user (Firebase Authentication), which can't be had here: the
 * address the user signed in with.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
