/*
 * Sign-in tests check that launching shows the sign-in screen and that valid credentials store the
 * user and open Profile. A later launch while still signed in goes straight to Profile. Empty
 * fields get per-field errors, and a wrong password toasts, starts nothing and leaves the store
 * signed out.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void launchingShowsTheSignInScreen() {
        MainActivity main = launch();
        for (int id : new int[]{R.id.et_email1, R.id.et_pass, R.id.loginbtn, R.id.regbtn}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals("Login", text(main, R.id.loginbtn));
        assertEquals("Register", text(main, R.id.regbtn));
        // With no stored sign-in, launching starts no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signingInStoresTheUserAndOpensProfile() {
        Profile profile = signIn("anna", "moveon123");
        UserLocalStore store = new UserLocalStore(profile);
        assertTrue(store.loggedIn());
        User user = store.getLoggedInUser();
        assertEquals("1", user.nid);
        assertEquals("1001", user.accountid);
        assertEquals("anna@example.com", user.email);
        assertEquals("24", user.age);
        // An empty premium end means the account holds no premium.
        assertEquals("", store.getPremiumDetails().getEnd());

        // launched again while signed in: Profile opens at once
        next(launch(), Profile.class);
    }

    @Test
    public void emptyFieldsAndWrongPasswordKeepTheSignInScreen() {
        MainActivity both = launch();
        click(both, R.id.loginbtn);
        // Each empty field is marked separately, so both get errors when both are empty.
        assertEquals("Field is empty", error(both, R.id.et_email1));
        assertEquals("Field is empty", error(both, R.id.et_pass));

        MainActivity noPassword = launch();
        type(noPassword, R.id.et_email1, "anna");
        click(noPassword, R.id.loginbtn);
        // A filled field has no error while its empty partner does.
        assertNull(error(noPassword, R.id.et_email1));
        assertEquals("Field is empty", error(noPassword, R.id.et_pass));

        MainActivity noName = launch();
        type(noName, R.id.et_pass, "moveon123");
        click(noName, R.id.loginbtn);
        assertEquals("Field is empty", error(noName, R.id.et_email1));
        assertNull(error(noName, R.id.et_pass));

        MainActivity wrong = launch();
        type(wrong, R.id.et_email1, "anna");
        type(wrong, R.id.et_pass, "wrong");
        click(wrong, R.id.loginbtn);
        // A wrong password is only found by the backend, so it is reported by toast instead of a
        // field error.
        assertEquals("Incorrect username/password. Try again!.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertTrue(!new UserLocalStore(wrong).loggedIn());
    }
}
