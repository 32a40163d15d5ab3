/*
 * Two static helpers that each screen with the bottom bar calls on its own BottomNavigationViewEx,
 * first setupBottomNavigationView and then enableNavigation. The first turns shifting off so every
 * item keeps a fixed layout. The second maps each menu id to the activity it opens. Each screen
 * then marks its own menu item itself.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

//the bottom navigation that every main screen shows
public class BottomNavigationViewHelper {

    private static final String TAG = "BottomNavigationViewHel";

    public static void setupBottomNavigationView(BottomNavigationViewEx bottomNavigationViewEx){
        Log.d(TAG, "setupBottomNavigationView: Setting up BottomNavigationView");
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
    }

    /**
     * The listener keeps the given context and starts activities from it; the screens that call
     * this pass themselves.
     */
    public static void enableNavigation(final Context context, BottomNavigationViewEx view){
        view.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // An id not listed here does nothing. A listed id always starts a new activity,
                // even when it names the screen already showing.
                switch (item.getItemId()){
                    case R.id.ic_minigames:
                        context.startActivity(new Intent(context, MiniGame.class));
                        break;
                    case R.id.ic_forum:
                        context.startActivity(new Intent(context, Forum.class));
                        break;
                    case R.id.ic_profile:
                        context.startActivity(new Intent(context, Profile.class));
                        break;
                    case R.id.ic_music:
                        context.startActivity(new Intent(context, MusicCategories.class));
                        break;
                    case R.id.ic_gallery:
                        context.startActivity(new Intent(context, GalleryTab.class));
                        break;
                }
                // Returning false leaves the tapped item unselected, so the check mark stays on
                // the item the screen marked.
                return false;
            }
        });
    }
}
