/*
 * Registration tests open the register screen from sign-in, fill its four fields and submit. A
 * valid account is accepted and then works for sign-in. Empty fields get per-field errors, and a
 * username the backend already holds is refused with a toast; in both cases the screen stays open.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    private static RegisterV2 fill(String username, String email, String password, String age) {
        MainActivity main = launch();
        click(main, R.id.regbtn);
        RegisterV2 register = next(main, RegisterV2.class);
        type(register, R.id.reg_username, username);
        type(register, R.id.reg_email, email);
        type(register, R.id.reg_password, password);
        type(register, R.id.reg_age, age);
        click(register, R.id.reg_submit);
        return register;
    }

    @Test
    public void aRegisteredAccountCanSignIn() {
        RegisterV2 register = fill("carla", "carla@example.com", "fresh789", "31");
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        // Success finishes the register screen, returning the user to sign-in.
        assertTrue(register.isFinishing());

        // The new account's name and age come back from the backend after signing in.
        Profile profile = signIn("carla", "fresh789");
        assertEquals("carla", text(profile, R.id.profile_username));
        assertEquals("31", text(profile, R.id.profile_age));
    }

    @Test
    public void emptyFieldsAndATakenUsernameAreRefused() {
        RegisterV2 empty = fill("dan", "", "pass", "");
        assertEquals("Field is empty", error(empty, R.id.reg_email));
        assertEquals("Field is empty", error(empty, R.id.reg_age));
        // Only empty fields get an error; the filled username has none.
        assertEquals(null, error(empty, R.id.reg_username));
        assertFalse(empty.isFinishing());

        // The username belongs to an existing backend account, so the backend refuses it even
        // though every field is filled.
        RegisterV2 taken = fill("anna", "other@example.com", "pass", "30");
        assertEquals("Username is already taken", ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
    }
}
