/*
 * Stand-in for the sign-in service (Firebase Authentication), which can't be had here. It keeps the
 * signed-in user in memory for the life of the process; nothing is checked or sent anywhere.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null while nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the given address in, replacing whoever was signed in. */
    public FirebaseUser signInWithEmail(String email) {
        currentUser = new FirebaseUser(email);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
