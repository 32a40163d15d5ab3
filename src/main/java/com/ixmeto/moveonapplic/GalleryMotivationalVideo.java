/*
 * Shows video thumbnails in a grid. A tap opens GalleryMotivationalVideoView with the URL taken
 * from the tapped cell. It also sets up the shared bottom navigation bar and marks its fifth item
 * as checked.
 */
package com.ixmeto.moveonapplic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class GalleryMotivationalVideo extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setupBottomNavigationView();
        GridView gridView = findViewById(R.id.gallery_images);
        // VideoThumbnailsAdapter must put each video's URL into the cell's gallery_vurl TextView,
        // because the click handler reads it from there.
        gridView.setAdapter(new VideoThumbnailsAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The URL is read from the tapped cell's view, not from adapter data; an empty
                // text becomes an empty "videoURL" extra.
                String videoURL = ((TextView)v.findViewById(R.id.gallery_vurl)).getText().toString();
                Intent i = new Intent(GalleryMotivationalVideo.this, GalleryMotivationalVideoView.class);
                i.putExtra("videoURL", videoURL);
                startActivity(i);
            }
        });
    }

    private void setupBottomNavigationView() {
        Log.d("Tag", "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx bottomNavigationViewEx = findViewById(R.id.bottom_nav);
        // Styling is applied before enableNavigation attaches the item handlers for this activity.
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(GalleryMotivationalVideo.this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        // Index 4 is the fifth menu item, so the menu must have at least five items or getItem
        // throws.
        MenuItem menuItem_profile = menu.getItem(4);
        menuItem_profile.setChecked(true);
    }

}
