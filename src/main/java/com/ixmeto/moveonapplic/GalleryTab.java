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
        getResources();
        TabHost tabHost = getTabHost();

        Intent intentAndroid = new Intent().setClass(this, GalleryActivity.class);
        TabHost.TabSpec tabSpecAndroid = tabHost.newTabSpec("Inspirational").setIndicator("Inspirational").setContent(intentAndroid);

        Intent intentApple = new Intent().setClass(this, GalleryMotivational.class);
        TabHost.TabSpec tabSpecApple = tabHost.newTabSpec("Motivational").setIndicator("Motivational").setContent(intentApple);

        Intent intentWindows = new Intent().setClass(this, GalleryFunnyMemes.class);
        TabHost.TabSpec tabSpecWindows = tabHost.newTabSpec("Funny Memes").setIndicator("Funny Memes").setContent(intentWindows);

        Intent intentVideo = new Intent().setClass(this, GalleryMotivationalVideo.class);
        TabHost.TabSpec tabSpecVideo = tabHost.newTabSpec("Videos").setIndicator("Videos").setContent(intentVideo);

        tabHost.addTab(tabSpecAndroid);
        tabHost.addTab(tabSpecApple);
        tabHost.addTab(tabSpecWindows);
        tabHost.addTab(tabSpecVideo);

        tabHost.setCurrentTab(0);
    }
}
