/*
 * Profile screen for the signed-in user read from UserLocalStore, with a quiz button, a sign-out
 * button and a list of that user's diary entries. onCreate fills the header from the stored User,
 * wires the buttons and row clicks, then starts GetDiary with the user's nid. GetDiary posts the
 * nid through JSONParser, turns each entry into a map keyed by DIARY_KEYS and shows each entry's
 * title and date. A tapped row's map is sent on to MyDiary under the same keys.
 */
package com.ixmeto.moveonapplic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {

    // the fields of a diary entry, as fetch_diary.php sends them and MyDiary reads them
    private static final String[] DIARY_KEYS = {"diary_id", "diary_date", "diary_title", "diary_description", "diary_image"};
    private JSONParser jsonParser = new JSONParser();
    private UserLocalStore userLocalStore;
    private ListView diaryList;
    /**
     * Written only by GetDiary and read by the row click. The SimpleAdapter wraps this same list,
     * so a row position is an index into it.
     */
    private ArrayList<HashMap<String, String>> arrayDiary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TextView tUsername = findViewById(R.id.profile_username);
        TextView tEmail = findViewById(R.id.profile_email);
        TextView tStatement = findViewById(R.id.profile_statement);
        TextView tAge = findViewById(R.id.profile_age);
        ImageView tImage = findViewById(R.id.profile_image);
        Button btnQuiz = findViewById(R.id.profile_quiz);
        Button btnSignOut = findViewById(R.id.profile_signout);
        diaryList = findViewById(R.id.profile_diary);

        userLocalStore = new UserLocalStore(this);
        arrayDiary = new ArrayList<HashMap<String, String>>();
        // The user is read once here, and the header does not follow later changes to the store.
        User user = userLocalStore.getLoggedInUser();

        tUsername.setText(user.username);
        tEmail.setText(user.email);
        tStatement.setText(user.statement);
        // age is a String, so setText shows it as written instead of treating it as a resource id.
        tAge.setText(user.age);
        // The stored image is Base64 text. If its bytes are not a decodable image, decodeByteArray
        // returns null and the view shows no picture.
        byte[] decodedString = Base64.decode(user.image, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        tImage.setImageBitmap(decodedByte);

        setupBottomNavigationView();

        btnQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Profile.this, QuizActivity.class));
            }
        });

        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store is cleared first and then MainActivity is started. CLEAR_TOP removes
                // any activities above an existing MainActivity in the task, and finish closes
                // this screen as well.
                userLocalStore.clearUserData();
                Intent intent = new Intent(Profile.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        diaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> diary = arrayDiary.get(i);
                Intent intent = new Intent(Profile.this, MyDiary.class);
                for (String key : DIARY_KEYS) {
                    intent.putExtra(key, diary.get(key));
                }
                startActivity(intent);
            }
        });

        new GetDiary(user.nid).execute();
    }

    private void setupBottomNavigationView() {
        Log.d("Profile", "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx bottomNavigationViewEx = findViewById(R.id.bottom_nav);
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(Profile.this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        MenuItem menuItem = menu.getItem(2);
        menuItem.setChecked(true);
    }

    /** GET DIARY **/

    private class GetDiary extends AsyncTask<String, String, JSONObject> {

        private String nid;

        private GetDiary(String nid) {
            this.nid = nid;
        }

        protected JSONObject doInBackground(String... args) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // The user's nid is the only parameter sent.
            param.add(new BasicNameValuePair("nid", nid));

            JSONObject json = jsonParser.makeHttpRequest("https://app-backend.example/moveonapp/fetch_diary.php", "POST", param);
            Log.d("Details Diary", json.toString());
            return json;
        }

        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // Only a reply whose success is 0 fills the list. The empty reply from a failed
                // request makes getInt throw, and the catch absorbs it, leaving the list empty.
                if (jsonObject.getInt("success") == 0) {
                    JSONArray jArray = jsonObject.getJSONArray("diarylist");
                    arrayDiary.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        for (String key : DIARY_KEYS) {
                            // getString throws if an entry lacks any of the keys. That ends
                            // parsing before setAdapter, so one incomplete entry leaves no rows
                            // shown at all.
                            hashMap.put(key, object.getString(key));
                        }
                        arrayDiary.add(hashMap);
                    }
                    // simple_list_item_2 shows two lines of text. diary_title goes to text1 and
                    // diary_date to text2, paired by their position in the two arrays.
                    diaryList.setAdapter(new SimpleAdapter(Profile.this, arrayDiary, android.R.layout.simple_list_item_2,
                            new String[]{"diary_title", "diary_date"}, new int[]{android.R.id.text1, android.R.id.text2}));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
