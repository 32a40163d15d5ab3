/*
 * Shows one gallery image full screen, with a like count and a like button. The launching Intent
 * supplies an int "id" index and a "type" string: "1" selects ImageAdapter, "2" selects
 * ImageAdapter3, and anything else selects ImageAdapter2, and the index picks from that adapter's
 * inspirational array. GetLikes starts in onCreate and writes the count as "<n> Likes", disabling
 * the button when success is 0. The button runs AddLikes, which on success parses that label and
 * adds one locally instead of fetching again.
 */
package com.ixmeto.moveonapplic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullImageActivity extends AppCompatActivity {
    private JSONParser jsonParser = new JSONParser();
    private Button btnLike;
    private TextView tLikes;
    private ProgressBar progressBar;
    /**
     * The image index as a string, sent as "photoID" in both requests.
     */
    private String id;
    private UserLocalStore userLocalStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent i = getIntent();
        // Selected image id
        int position = i.getExtras().getInt("id");
        id = Integer.toString(position);
        String type = i.getExtras().getString("type");

        userLocalStore = new UserLocalStore(FullImageActivity.this);
        User user = userLocalStore.getLoggedInUser();

        // execute() runs onPreExecute immediately, before progressBar is assigned below; that is
        // why both tasks look the progress bar up themselves.
        new GetLikes(user.nid, id).execute();
        ImageView imageView = findViewById(R.id.image_view);
        tLikes = findViewById(R.id.gal_likes);
        btnLike = findViewById(R.id.gal_btnlike);
        progressBar = findViewById(R.id.gal_progress);

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = userLocalStore.getLoggedInUser();
                // The current label text, such as "12 Likes", is passed along so AddLikes can
                // increment it after the server replies.
                String like = tLikes.getText().toString();
                new AddLikes(user.nid, id, like).execute();
            }
        });

        if(type.equals("1")){
            ImageAdapter imageAdapter = new ImageAdapter(this);
            // position must be a valid index into the chosen adapter's inspirational array.
            imageView.setImageResource(imageAdapter.inspirational[position]);
        }else if(type.equals("2")){
            ImageAdapter3 imageAdapter = new ImageAdapter3(this);
            imageView.setImageResource(imageAdapter.inspirational[position]);
        }else{
            ImageAdapter2 imageAdapter = new ImageAdapter2(this);
            imageView.setImageResource(imageAdapter.inspirational[position]);
        }
    }

    /**ADD LIKES**/

    private class AddLikes extends AsyncTask<String, String, JSONObject>{
        private String userid;
        private String photoid;
        private String like;

        private AddLikes(String userid, String photoid, String like){
            super();
            this.userid = userid;
            this.photoid = photoid;
            this.like = like;
        }

        protected void onPreExecute(){
            super.onPreExecute();
            progressBar = findViewById(R.id.gal_progress);
            progressBar.setVisibility(View.VISIBLE);
        }

        protected JSONObject doInBackground(String... args){
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // Only the user and photo ids are sent; the like text is used only in onPostExecute.
            param.add(new BasicNameValuePair("userID", userid));
            param.add(new BasicNameValuePair("photoID", photoid));

            JSONObject jsonObject = jsonParser.makeHttpRequest("http://forum-host.example/moveonapp/new_likes.php", "POST", param);
            Log.d("Details", jsonObject.toString());
            return jsonObject;
        }
        protected void onPostExecute(final JSONObject jsonObject){
            super.onPostExecute(jsonObject);

            int success;
            try {
                success = jsonObject.getInt("success");
                if (success == 0){
                    progressBar.setVisibility(View.GONE);
                    // the label reads "<count> Likes"
                    int countLikes = Integer.parseInt(like.replace(" Likes", "").trim());
                    countLikes = countLikes + 1;
                    tLikes.setText(countLikes+" Likes");
                    Toast.makeText(FullImageActivity.this, "Liked", Toast.LENGTH_SHORT).show();
                }else{
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FullImageActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**GET LIKES**/

    private class GetLikes extends AsyncTask<String, String, JSONObject>{
        JSONArray jArray;
        private String userid;
        private String photoid;

        private GetLikes(String userid, String photoid){
            super();
            this.userid = userid;
            this.photoid = photoid;
        }

        protected void onPreExecute(){
            super.onPreExecute();
            progressBar = findViewById(R.id.gal_progress);
            progressBar.setVisibility(View.VISIBLE);
        }

        protected JSONObject doInBackground(String... args){
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("userID", userid));
            param.add(new BasicNameValuePair("photoID", photoid));

            JSONObject jsonObject = jsonParser.makeHttpRequest("http://forum-host.example/moveonapp/fetch_likes.php", "POST", param);
            Log.d("Details", jsonObject.toString());
            return jsonObject;
        }
        protected void onPostExecute(final JSONObject jsonObject){
            super.onPostExecute(jsonObject);

            int success;
            try {
                success = jsonObject.getInt("success");
                if (success == 0){
                    progressBar.setVisibility(View.GONE);
                    jArray = jsonObject.getJSONArray("getLikes");
                    // The count is read from the first element of the "getLikes" array.
                    JSONObject object = jArray.getJSONObject(0);
                    String countLikes = object.getString("likes");

                    // The views are looked up again here rather than relying on the fields
                    // assigned in onCreate.
                    tLikes = findViewById(R.id.gal_likes);
                    btnLike = findViewById(R.id.gal_btnlike);
                    tLikes.setText(countLikes+" Likes");
                    // With success 0 the count is shown and the button is disabled, so no further
                    // like can be sent from this screen.
                    btnLike.setEnabled(false);
                }else{
                    progressBar.setVisibility(View.GONE);
                    // Any other success value reads the same array and shows the count, but leaves
                    // the button enabled.
                    jArray = jsonObject.getJSONArray("getLikes");
                    JSONObject object = jArray.getJSONObject(0);
                    String countLikes = object.getString("likes");

                    tLikes = findViewById(R.id.gal_likes);
                    btnLike = findViewById(R.id.gal_btnlike);
                    tLikes.setText(countLikes+" Likes");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
