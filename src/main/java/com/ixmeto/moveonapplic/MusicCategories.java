/*
 * Lists seven music categories, each a name paired with an image at the same index, through
 * MusicCategoriesAdapter. Tapping a row saves the tapped position in UserLocalStore and then opens
 * MusicList. The shared bottom navigation bar is set up with its fourth item checked.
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
import android.widget.ListView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MusicCategories extends AppCompatActivity
{
    /**
     * categoriesName and categoriesImage are parallel arrays, so their order and length must
     * match. Index 0 pairs "Feeling in Pain" with feelinpain, and so on up to index 6.
     */
    private String[] categoriesName = {"Feeling in Pain", "Missing Someone", "You'll Be Better Someday", "Getting Stronger", "Feeling Remorse", "Giving up on Love", "Feeling in Love"};
    private int[] categoriesImage = {R.drawable.feelinpain, R.drawable.missingsomeone, R.drawable.bettersomeday, R.drawable.gettingstronger, R.drawable.feelingremorse, R.drawable.givinguponlove, R.drawable.feelinginlove};
    private ListView categoriesList;
    private UserLocalStore userLocalStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_categories);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        categoriesList = findViewById(R.id.music_categories_list);
        userLocalStore = new UserLocalStore(this);
        setupBottomNavigationView();

        MusicCategoriesAdapter adapter = new MusicCategoriesAdapter(MusicCategories.this, categoriesName,categoriesImage);
        categoriesList.setAdapter(adapter);
        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The list position, 0 to 6, is the category index stored. It is written before
                // MusicList is started, so the choice is already saved when that screen opens.
                userLocalStore.storeMusicCategory(i);
                Intent intent = new Intent(MusicCategories.this, MusicList.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Passing this activity to enableNavigation lets the helper start other screens from it, and
     * item 3 is checked to mark this screen.
     */
    private void setupBottomNavigationView()
    {
        Log.d("asd", "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx   bottomNavigationViewEx= findViewById(R.id.bottom_nav);
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(MusicCategories.this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        MenuItem menuItem = menu.getItem(3); // highlight this screen's navigation item
        menuItem.setChecked(true);
    }
}
