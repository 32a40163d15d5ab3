/*
 * Sign-up form that checks that four fields are filled, posts them to the server through
 * JSONParser and shows the server's message. A click validates on the UI thread and, only if every
 * field has text, starts registerRequest with the values copied out of the fields. The task shows
 * a progress dialog, sends the request in the background and closes this screen when success is 0.
 */
package com.ixmeto.moveonapplic;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterV2 extends AppCompatActivity {

    private EditText editTextUsername, editTextEmail, editTextPassword, editTextAge;
    private ProgressDialog progressDialog;
    private JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        editTextUsername = findViewById(R.id.reg_username);
        editTextEmail = findViewById(R.id.reg_email);
        editTextPassword = findViewById(R.id.reg_password);
        editTextAge = findViewById(R.id.reg_age);
        Button btnRegister = findViewById(R.id.reg_submit);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean filled = true;
                // Every empty field is marked, not only the first, so all the missing entries show
                // at once. A field holding only spaces counts as filled.
                for (EditText field : new EditText[]{editTextUsername, editTextEmail, editTextPassword, editTextAge}) {
                    if (field.getText().toString().isEmpty()) {
                        field.setError("Field is empty");
                        filled = false;
                    }
                }
                if (filled) {
                    // The text is read here on the UI thread and passed in, so doInBackground
                    // never touches the views.
                    new registerRequest(editTextUsername.getText().toString(), editTextEmail.getText().toString(),
                            editTextPassword.getText().toString(), editTextAge.getText().toString()).execute();
                }
            }
        });
    }

    private class registerRequest extends AsyncTask<String, String, JSONObject> {
        private String username, email, password, age;

        private registerRequest(String username, String email, String password, String age) {
            this.username = username;
            this.email = email;
            this.password = password;
            this.age = age;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in an activity field so that onPostExecute can dismiss it. Being
            // cancelable lets Back close it, but the request keeps running and its result is still
            // handled.
            progressDialog = new ProgressDialog(RegisterV2.this);
            progressDialog.setMessage("Processing your request. Please wait!.");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("username", username));
            param.add(new BasicNameValuePair("email", email));
            param.add(new BasicNameValuePair("password", password));
            param.add(new BasicNameValuePair("age", age));

            JSONObject jsonObject = jsonParser.makeHttpRequest("https://app-backend.example/moveonapp/register.php", "POST", param);
            Log.d("Details", jsonObject.toString());
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                // The message is shown before success is checked, so it appears on failure too. A
                // reply without "message", such as the empty one from a failed request, throws
                // here, and then nothing is shown.
                Toast.makeText(RegisterV2.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                if (result.getInt("success") == 0) {
                    // back to sign-in
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
