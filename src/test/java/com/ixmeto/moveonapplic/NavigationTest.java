/*
 * Bottom navigation test: after sign-in, Profile shows its own, middle item checked. Each of the
 * five items, selected on Profile's bar, starts its screen, and each screen that has the bar
 * checks its own item. next() consumes each started intent, so every selection is matched to the
 * activity it started.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;

public class NavigationTest extends AppTest {

    @Test
    public void theFiveItemsOpenTheirScreens() {
        Profile profile = signIn("anna", "moveon123");
        BottomNavigationViewEx nav = profile.findViewById(R.id.bottom_nav);
        Menu menu = nav.getMenu();
        assertTrue(menu.getItem(2).isChecked());
        String[] titles = {"Mini games", "Forum", "Profile", "Music", "Gallery"};
        Class<?>[] screens = {MiniGame.class, Forum.class, Profile.class, MusicCategories.class, GalleryTab.class};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            nav.setSelectedItemId(menu.getItem(i).getItemId());
            // All five screens are started from Profile, because the selections are made on
            // Profile's bar.
            Activity screen = next(profile, screens[i].asSubclass(Activity.class));
            // Index 4 is the gallery tab screen, which is left out of the checked-item assertion.
            if (i != 4) {
                // every screen with the navigation checks its own item
                assertTrue(((BottomNavigationViewEx) screen.findViewById(R.id.bottom_nav)).getMenu().getItem(i).isChecked());
            }
        }
    }
}
