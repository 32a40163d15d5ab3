/*
 * Builds a four-tab host in portrait. Each tab launches its own gallery activity: Inspirational,
 * Motivational, Funny Memes and Videos, in that order. The screen opens on the first tab.
 */
package com.ixmeto.moveonapplic;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TabHost;

public class GalleryTab extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TabHost tabHost = getTabHost();

        Intent intentInspirational = new Intent().setClass(this, GalleryActivity.class);
        // The same string serves as the tab's tag and as its visible label.
        TabHost.TabSpec tabSpecInspirational = tabHost.newTabSpec("Inspirational").setIndicator("Inspirational").setContent(intentInspirational);

        Intent intentMotivational = new Intent().setClass(this, GalleryMotivational.class);
        TabHost.TabSpec tabSpecMotivational = tabHost.newTabSpec("Motivational").setIndicator("Motivational").setContent(intentMotivational);

        Intent intentFunnyMemes = new Intent().setClass(this, GalleryFunnyMemes.class);
        TabHost.TabSpec tabSpecFunnyMemes = tabHost.newTabSpec("Funny Memes").setIndicator("Funny Memes").setContent(intentFunnyMemes);

        Intent intentVideo = new Intent().setClass(this, GalleryMotivationalVideo.class);
        TabHost.TabSpec tabSpecVideo = tabHost.newTabSpec("Videos").setIndicator("Videos").setContent(intentVideo);

        // The order of addTab calls sets the tab indexes, so index 0 below is the Inspirational
        // tab.
        tabHost.addTab(tabSpecInspirational);
        tabHost.addTab(tabSpecMotivational);
        tabHost.addTab(tabSpecFunnyMemes);
        tabHost.addTab(tabSpecVideo);

        tabHost.setCurrentTab(0);
    }
}
