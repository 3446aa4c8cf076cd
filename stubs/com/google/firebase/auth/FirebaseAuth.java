// Stand-in for Firebase Authentication's entry class (com.google.firebase:firebase-auth, not
// served). Only the two-argument constructor that auth.FirebaseAuthStub calls is given.
package com.google.firebase.auth;

public class FirebaseAuth {
    protected FirebaseAuth(Object app, Object provider) {
    }
}
