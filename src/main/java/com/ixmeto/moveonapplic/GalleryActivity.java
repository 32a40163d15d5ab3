/*
 * Grid screen of pictures that opens a tapped picture in FullImageActivity. Two protected hooks
 * choose what it shows: getImageAdapter supplies the grid's adapter and getImageType the tag sent
 * with each tap. Subclasses override both as a pair so that the tag matches the adapter. The base
 * pairs ImageAdapter with "1".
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

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

//the inspirational pictures; a tap shows the picture with its likes
public class GalleryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setupBottomNavigationView();
        GridView gridView = findViewById(R.id.gallery_images);
        // The hook is called here, after setContentView, and gets this activity as its context.
        gridView.setAdapter(getImageAdapter());

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(GalleryActivity.this, FullImageActivity.class);
                // The grid position is sent as "id", not a drawable id, so the receiver has to
                // look it up in the adapter that the type names.
                i.putExtra("id", position);
                // the type tells FullImageActivity which adapter holds the picture
                i.putExtra("type", getImageType());
                startActivity(i);
            }
        });
    }

    protected ImageAdapter getImageAdapter() {
        return new ImageAdapter(this);
    }

    protected String getImageType() {
        return "1";
    }

    private void setupBottomNavigationView() {
        Log.d("Tag", "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx bottomNavigationViewEx = findViewById(R.id.bottom_nav);
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(GalleryActivity.this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        // Index 4 of the bottom menu is marked as this screen's item. The gallery subclasses
        // inherit this method, so they mark the same item.
        MenuItem menuItem = menu.getItem(4);
        menuItem.setChecked(true);
    }
}
