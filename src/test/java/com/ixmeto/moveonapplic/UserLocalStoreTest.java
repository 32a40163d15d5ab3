/*
 * Runs UserLocalStore through one whole session under Robolectric's application context: empty
 * defaults, several store calls that layer over one another, the read-back, then clearUserData.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserLocalStoreTest extends AppTest {

    @Test
    public void storesAndClearsTheSession() {
        UserLocalStore store = new UserLocalStore(RuntimeEnvironment.getApplication());
        // A store with nothing saved still returns a User whose fields are empty strings, and a
        // category position of 0.
        assertEquals("", store.getLoggedInUser().username);
        assertEquals(0, store.getMusicCategoryPosition());
        assertFalse(store.loggedIn());

        store.storeUserData(new User("7", "1007", "e@example.com", "eve", "hi", "aW1n", "20"));
        // Edited data must replace email, username and age but, as the asserts below require, not
        // nid or accountid.
        store.storeUserEditedData(new User("x", "x", "new@example.com", "eve2", "bye", "x", "21"));
        // Only the image field is set here; the later asserts require the null fields to leave the
        // earlier values alone.
        store.storeImageData(new User(null, null, null, null, null, "bmV3", null));
        store.storePremiumDetails(new Premium("3", "2026-12-01 00:00:00", "2026-12-31 00:00:00"));
        store.storeImagePath("/pictures/eve.png");
        store.storeMusicCategory(4);
        store.setUserLoggedIn(true);

        User user = store.getLoggedInUser();
        assertEquals("7", user.nid);
        assertEquals("1007", user.accountid);
        assertEquals("new@example.com", user.email);
        assertEquals("eve2", user.username);
        assertEquals("21", user.age);
        assertEquals("bmV3", user.image);
        assertEquals("2026-12-31 00:00:00", store.getPremiumDetails().getEnd());
        assertEquals("/pictures/eve.png", store.getImagepath());
        assertEquals(4, store.getMusicCategoryPosition());
        assertTrue(store.loggedIn() && store.getUserLoggedIn());

        store.clearUserData();
        assertFalse(store.loggedIn() || store.getUserLoggedIn());
        // After clearing, the premium details come back with an empty id rather than null.
        assertEquals("", store.getPremiumDetails().id);
        assertEquals("", store.getImagepath());
        assertEquals(0, store.getMusicCategoryPosition());
        assertEquals("", store.getLoggedInUser().email);
    }
}
