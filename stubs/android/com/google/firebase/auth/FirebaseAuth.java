// Stand-in for com.google.firebase:firebase-auth, a sign-in service that isn't served here.
// MainActivity only declares a field of this type, so the type alone is all it needs.
package com.google.firebase.auth;

/**
 * An empty class: unlike the real FirebaseAuth, it has no getInstance or sign-in methods.
 */
public class FirebaseAuth {
}
