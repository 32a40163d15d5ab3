/*
 * Profile tests check that signing in shows the account's fields, picture and diary entries. A
 * tapped diary entry opens a screen that shows the stored fields unchanged. Signing out clears
 * UserLocalStore, finishes Profile and starts the sign-in screen, which then stays put because no
 * user is stored.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

public class ProfileTest extends AppTest {

    @Test
    public void profileShowsTheUserAndOpensADiaryEntry() {
        Profile profile = signIn("anna", "moveon123");
        assertEquals("anna", text(profile, R.id.profile_username));
        assertEquals("anna@example.com", text(profile, R.id.profile_email));
        assertEquals("One day at a time.", text(profile, R.id.profile_statement));
        assertEquals("24", text(profile, R.id.profile_age));
        // Reading the pixel width proves that the image view holds a bitmap decoded from the
        // picture served for this user.
        assertEquals(8, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profile_image)).getDrawable()).getBitmap().getWidth());

        ListView diary = profile.findViewById(R.id.profile_diary);
        assertEquals(2, diary.getAdapter().getCount());
        // Tapping the second entry passes its fields on; the entry screen shows the id and the raw
        // timestamp string as stored.
        shadowOf(diary).performItemClick(1);
        MyDiary entry = next(profile, MyDiary.class);
        assertEquals("2", text(entry, R.id.md_id));
        assertEquals("New hobby", text(entry, R.id.md_title));
        assertEquals("2026-11-08 22:30:00", text(entry, R.id.md_date));
        assertEquals("Started painting again.", text(entry, R.id.md_description));
        assertNotNull(((BitmapDrawable) ((ImageView) entry.findViewById(R.id.md_image)).getDrawable()).getBitmap());
    }

    @Test
    public void signingOutClearsTheStoreAndReturnsToSignIn() {
        Profile profile = signIn("ben", "letgo456");
        click(profile, R.id.profile_signout);
        UserLocalStore store = new UserLocalStore(profile);
        assertFalse(store.loggedIn());
        // After sign-out, the stored user reads back with empty strings rather than null.
        assertEquals("", store.getLoggedInUser().nid);
        // Sign-out finishes Profile, so back cannot return to it.
        assertTrue(profile.isFinishing());
        MainActivity main = next(profile, MainActivity.class);
        // A fresh sign-in screen starts nothing, because the store no longer holds a signed-in
        // user.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
