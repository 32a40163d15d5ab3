/*
 * Shows the forum posts fetched from the server and opens a post's comments when one is tapped.
 * onCreate wires the bottom bar and the row click, then starts GetPosts. GetPosts sends an empty
 * form through JSONParser in the background; onPostExecute then rebuilds arrayPost and sets a new
 * ForumCommentAdapter over it. The click handler reads from that same arrayPost, so a row position
 * is an index into it.
 */
package com.ixmeto.moveonapplic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Forum extends AppCompatActivity {

    private JSONParser jsonParser = new JSONParser();
    private ListView postList;
    private ProgressBar loading;
    /**
     * Filled only by GetPosts and read by the click handler; it stays empty until a reply is
     * parsed, so there are no rows to tap before then.
     */
    private ArrayList<ForumObject> arrayPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        postList = findViewById(R.id.forum_list);
        loading = findViewById(R.id.forum_loading);
        arrayPost = new ArrayList<>();
        setupBottomNavigationView();

        postList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ForumObject post = arrayPost.get(i);
                Intent intent = new Intent(Forum.this, ForumComment.class);
                // Each post field goes out as its own extra, and the receiving screen must read it
                // under these keys.
                intent.putExtra("postid", post.getId());
                intent.putExtra("postName", post.getName());
                intent.putExtra("postDate", post.getDate());
                intent.putExtra("postText", post.getPost());
                intent.putExtra("postImage", post.getId2());
                startActivity(intent);
            }
        });

        new GetPosts().execute();
    }

    private void setupBottomNavigationView() {
        Log.d("Forum", "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx bottomNavigationViewEx = findViewById(R.id.bottom_nav);
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(Forum.this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        // Index 1 of the bottom menu is marked as this screen's item; enableNavigation's listener
        // marks nothing, so this line is what does it.
        MenuItem menuItem = menu.getItem(1);
        menuItem.setChecked(true);
    }

    /** GET POSTS **/

    private class GetPosts extends AsyncTask<String, String, JSONObject> {

        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        protected JSONObject doInBackground(String... args) {
            // The list stays empty, so the request goes out with an empty body.
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            JSONObject json = jsonParser.makeHttpRequest("http://forum-host.example/moveonapp/fetch_posts.php", "POST", param);
            Log.d("Details Post", json.toString());
            return json;
        }

        protected void onPostExecute(final JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The spinner is hidden before parsing starts, so it goes away even when the reply
            // cannot be parsed.
            loading.setVisibility(View.GONE);
            try {
                // Only a reply whose success is 0 fills the list. The empty object from a failed
                // request makes getInt throw a JSONException, which is caught below, so the screen
                // is left as it was.
                if (jsonObject.getInt("success") == 0) {
                    JSONArray jArray = jsonObject.getJSONArray("postlist");
                    // Cleared before refilling, so the list holds only this reply's posts.
                    arrayPost.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        // a post keeps its image address in id2, as ForumComment takes it
                        arrayPost.add(new ForumObject(object.getString("postImage"), object.getString("postID"), object.getString("aUsername"),
                                object.getString("postText"), object.getString("postDate"), object.getString("aImagename")));
                    }
                    // If any post lacks a key, getString throws before this line runs, and no new
                    // adapter is set.
                    postList.setAdapter(new ForumCommentAdapter(Forum.this, R.layout.forum_comment_layout, arrayPost));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
