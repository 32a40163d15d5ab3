/*
 * Login screen. If UserLocalStore already reports a logged-in user, it opens Profile straight
 * away. Otherwise the login button checks that both fields are filled and runs a loginRequest
 * task, which posts the credentials through JSONParser off the main thread. On a success flag of 0
 * it saves the user and premium details and the logged-in flag in UserLocalStore, then opens
 * Profile and finishes. The back button is ignored, so this screen cannot be left with it.
 */
package com.ixmeto.moveonapplic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{

    private EditText editTextEmail;
    private EditText editTextPassword;
    private Button BtnRegister;
    private Button BtnLogin;
    private ProgressDialog progressDialog;
    private FirebaseAuth firebaseAuth;
    private JSONParser jsonParser = new JSONParser();
    private UserLocalStore userLocalStore;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        userLocalStore = new UserLocalStore(this);

        editTextEmail = findViewById(R.id.et_email1);
        editTextPassword = findViewById(R.id.et_pass);
        BtnRegister = findViewById(R.id.regbtn);
        BtnLogin = findViewById(R.id.loginbtn);

        // This activity is not finished here, so onCreate goes on to wire up the buttons and the
        // screen stays below Profile in the back stack.
        if(userLocalStore.loggedIn())
        {
            Intent intent = new Intent(MainActivity.this, Profile.class);
            startActivity(intent);
        }

        BtnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String uname = editTextEmail.getText().toString();
                String pword = editTextPassword.getText().toString();

                // The checks run in this order so each empty field gets its own error. Both empty
                // flags both fields; for example, an email with an empty password reaches the
                // third branch and flags only the password.
                if (uname.isEmpty() && pword.isEmpty())
                {
                    editTextEmail.setError("Field is empty");
                    editTextPassword.setError("Field is empty");

                }
                else if(uname.isEmpty())
                {
                    editTextEmail.setError("Field is empty");
                }
                else if (pword.isEmpty())
                {
                    editTextPassword.setError("Field is empty");
                }
                else
                {

                    // A new task is created on every click, since an AsyncTask instance can be
                    // executed only once.
                    loginRequest loginRequest = new loginRequest(uname, pword);
                    loginRequest.execute();
                }

            }
        });
        BtnRegister.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(MainActivity.this, RegisterV2.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //Do Nothing
    }


    /**
     * The credentials come in through the constructor, so execute() is called with no arguments
     * and the varargs are not read.
     */
    private class loginRequest extends AsyncTask<String, String, JSONObject>
    {
        private String SERVER_ADDRESS = "http://10.0.2.2/moveonapp/login.php";
        private String username;
        private String password;

        private loginRequest(String username, String password)
        {
            this.username = username;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity field so onPostExecute can dismiss it.
            // onPreExecute runs on the UI thread before the background work starts.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Processing your request. Please wait!.");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings)
        {
            // The form fields are named "username" and "password", which are the keys the server
            // reads.
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("username", username));
            param.add(new BasicNameValuePair("password", password));

            // This runs on a background thread, and the returned object is passed to onPostExecute
            // on the UI thread.
            JSONObject jsonObject = jsonParser.makeHttpRequest("https://app-backend.example/moveonapp/login.php","POST", param);

            Log.d("Details", jsonObject.toString());


            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result)
       {

           super.onPostExecute(result);
            try
            {
                // A success value of 0 is treated as a valid login, and any other value shows the
                // error toast. A missing key throws JSONException, which only prints a stack
                // trace.
                int success = result.getInt("success");
                if (success == 0) {

                    progressDialog.dismiss();
                    // The profile is taken from the first element of the "userdetails" array. Each
                    // getString throws JSONException if its key is absent, and then nothing is
                    // stored.
                    JSONArray jsonArray = result.getJSONArray("userdetails");
                    JSONObject userDetail = jsonArray.getJSONObject(0);
                    String nid = userDetail.getString("nId");
                    String accountid = userDetail.getString("nUserid");
                    String email = userDetail.getString("aEmail");
                    String username = userDetail.getString("aUsername");
                    String statement = userDetail.getString("aStatement");
                    String image = userDetail.getString("aProfilepic");
                    String age = userDetail.getString("nAge");
                    String premium_id = userDetail.getString("premium_id");
                    String premium_start = userDetail.getString("premium_start");
                    String premium_end = userDetail.getString("premium_end");
                    // User takes its seven fields in this order, and the premium fields go into a
                    // separate Premium object.
                    User user = new User(nid, accountid, email, username, statement,image, age);
                    Premium premium = new Premium(premium_id, premium_start, premium_end);

                    // The flag and both records are saved before the next screen starts. A later
                    // launch of this activity then takes the loggedIn() shortcut in onCreate.
                    userLocalStore.setUserLoggedIn(true);
                    userLocalStore.storeUserData(user);
                    userLocalStore.storePremiumDetails(premium);

                    Intent intent = new Intent(MainActivity.this, Profile.class);
                    // CLEAR_TOP together with finish() removes this login screen, so pressing back
                    // from Profile does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
                else
                {
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, "Incorrect username/password. Try again!.", Toast.LENGTH_SHORT).show();

                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }
}
