/*
 * Shows one forum post, passed in through the launching Intent, with its comments below, and lets
 * the logged-in user add a comment. onStart runs GetComments, which posts the post id to the fetch
 * endpoint and rebuilds arrayComment and a new ForumCommentAdapter from the reply. The send button
 * runs AddComment, which posts the post id, the user's nid and the text; when the reply's success
 * field is 0 it clears the box and runs GetComments again. Both tasks share jsonParser and the
 * activity's views: the HTTP call runs in doInBackground, and views are touched only in
 * onPreExecute and onPostExecute on the main thread.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumComment extends AppCompatActivity {

    /**
     * One parser instance serves every AddComment and GetComments request this activity starts.
     */
    private JSONParser jsonParser = new JSONParser();
    /**
     * Taken from the "postid" extra in onCreate; every request sends it as "postID".
     */
    private String postId;
    private ImageView postImage;
    private TextView postName;
    private TextView postDate;
    private TextView postText;
    private EditText commentBox;
    private Button commentSend;
    private ListView commentList;
    /**
     * loading is shown while a comment is being sent, and loading2 while the list is being
     * fetched, so the two tasks never hide each other's spinner.
     */
    private ProgressBar loading;
    private ProgressBar loading2;

    private UserLocalStore userLocaStore;

    /**
     * Backing list for the adapter set in GetComments; it is owned by the activity and refilled in
     * place on each fetch.
     */
    private ArrayList<ForumObject> arrayComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_comment);

        // The screen is locked to portrait, so the activity is not recreated by rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        postImage = findViewById(R.id.fc_image);
        postName = findViewById(R.id.fc_name);
        postDate = findViewById(R.id.fc_date);
        postText = findViewById(R.id.fc_post);
        commentBox = findViewById(R.id.fc_commentbox);
        commentSend = findViewById(R.id.fc_send);
        commentList = findViewById(R.id.fc_commentlist);
        loading = findViewById(R.id.fc_commentLoading);
        loading2 = findViewById(R.id.fc_loading2);

        userLocaStore = new UserLocalStore(ForumComment.this);
        arrayComment = new ArrayList<>();

        Intent intent = getIntent();
        // The extra keys here must match the ones the launching screen puts into the Intent.
        postId = intent.getStringExtra("postid");
        postName.setText(intent.getStringExtra("postName"));
        postDate.setText(intent.getStringExtra("postDate"));
        postText.setText(intent.getStringExtra("postText"));
        String imageUri = intent.getStringExtra("postImage");
        // Picasso is only asked to load when a non-empty URI was passed; otherwise postImage keeps
        // whatever the layout gives it.
        if(!imageUri.isEmpty()){
            Picasso.with(this).load(imageUri).into(postImage);
        }

        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = commentBox.getText().toString();
                User user = userLocaStore.getLoggedInUser();
                // Empty text only marks the field with an error and sends nothing. Any other text,
                // even blank spaces, is sent with the logged-in user's nid.
                if(comment.isEmpty()){
                    commentBox.setError("Field is empty");
                }else{
                    new AddComment(postId, user.nid, comment).execute();
                }
            }
        });
    }

    protected void onStart(){
        super.onStart();
        // Fetching here rather than in onCreate reloads the comments each time the activity
        // becomes visible again, which is why GetComments clears the list before refilling it.
        new GetComments(postId).execute();
    }

    public void onBackPressed(){
        // super finishes this activity, and a fresh Forum activity is then started, so the list is
        // shown again rather than just resumed.
        super.onBackPressed();
        Intent intent = new Intent(this, Forum.class);
        startActivity(intent);
    }

    /** ADD COMMENT **/

    private class AddComment extends AsyncTask<String, String, JSONObject> {

        /**
         * Values are captured when the task is built, so the request carries the text as it was at
         * the moment of the click.
         */
        private String postID, userID;
        private String comment;
        private AddComment(String postID, String userID, String comment){
            super();
            this.postID = postID;
            this.userID = userID;
            this.comment = comment;
        }

        protected void onPreExecute(){
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
        }

        /**
         * The varargs are ignored; all three form fields come from the constructor.
         */
        protected JSONObject doInBackground(String... args) {

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("postID", postID));
            param.add(new BasicNameValuePair("userID", userID));
            param.add(new BasicNameValuePair("comment", comment));

            JSONObject json = jsonParser.makeHttpRequest("http://forum-host.example/moveonapp/new_comment.php","POST", param);
            Log.d("Details Add", json.toString());
            return json;
        }

        protected void onPostExecute(final JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            int success;
            // A reply without an int "success" throws JSONException, which is only printed; the
            // spinner and the text box are then left as they are.
            try {
                success = jsonObject.getInt("success");
                // In this code a success value of 0 is the good outcome.
                if (success == 0){
                    loading.setVisibility(View.GONE);
                    commentBox.setText("");
                    System.out.println(jsonObject.getString("message"));
                    // Refetching after a successful post makes the new comment appear in the list.
                    new GetComments(postId).execute();

                    Toast.makeText(ForumComment.this, "Commented successfully", Toast.LENGTH_SHORT).show();
                }else{
                    loading.setVisibility(View.GONE);
                    Toast.makeText(ForumComment.this, "Something went wrong!.", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** GET COMMENT **/

    private class GetComments extends AsyncTask<String, String, JSONObject> {

        /**
         * Holds the "commentlist" array from the most recent fetch.
         */
        JSONArray jArray;
        private String postID;
        private GetComments(String postID){
            super();
            this.postID = postID;
        }

        protected void onPreExecute(){
            super.onPreExecute();
            loading2.setVisibility(View.VISIBLE);
        }

        protected JSONObject doInBackground(String... args) {

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("postID", postID));

            JSONObject json = jsonParser.makeHttpRequest("http://forum-host.example/moveonapp/fetch_comments.php","POST", param);
            Log.d("Details Comment", json.toString());
            return json;
        }

        protected void onPostExecute(final JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            int success;

            try {
                success = jsonObject.getInt("success");
                if (success == 0){
                    loading2.setVisibility(View.GONE);

                    // Each entry must carry commentID, aUsername, commentPost, commentDate and
                    // aImagename. A missing key throws partway through the loop, and the adapter
                    // is then never set for that load.
                    jArray = jsonObject.getJSONArray("commentlist");

                    // onStart reloads the list, so drop what an earlier load added
                    arrayComment.clear();
                    for(int i = 0; i < jArray.length(); i++){
                        JSONObject object = jArray.getJSONObject(i);
                        String cId = object.getString("commentID");
                        String cName = object.getString("aUsername");
                        String cPost = object.getString("commentPost");
                        String cDate = object.getString("commentDate");
                        String cImage = object.getString("aImagename");

                        // The first field is left null for comments; the adapter reads only id,
                        // name, post, date and image.
                        arrayComment.add(new ForumObject(null, cId, cName, cPost, cDate, cImage));
                    }
                    // A new adapter is built over the same list on every load, so the ListView
                    // always shows the refilled contents.
                    ForumCommentAdapter forumadapter = new ForumCommentAdapter(ForumComment.this, R.layout.forum_comment_layout, arrayComment);
                    commentList.setAdapter(forumadapter);

                }else{
                    // On a non-zero success the previous list stays on screen unchanged.
                    loading2.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
