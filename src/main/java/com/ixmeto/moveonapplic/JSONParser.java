/*
 * Sends form-encoded parameters to a URL over HttpURLConnection and parses the whole reply body as
 * one JSON object. The method blocks on network I/O, so its callers run it from
 * AsyncTask.doInBackground. It never returns null: on any failure the result is an empty
 * JSONObject.
 */
package com.ixmeto.moveonapplic;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//sends the parameters form-encoded to the server and returns its JSON reply
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Pairs are joined as name=value, with '&' between them and each part URL-encoded as
            // UTF-8. For example, nid "a b" and age "20" give "nid=a+b&age=20", and an empty list
            // gives an empty string.
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }

            HttpURLConnection connection;
            // Only the exact string "POST" sends the query as a body. Any other method, including
            // "post" in lower case, appends the query to the URL and makes a plain GET.
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            } else {
                connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }

            // The reply is read in 4096-byte chunks until the end of the stream and decoded as
            // UTF-8 only once it is complete, so a multi-byte character split across two chunks
            // still decodes correctly.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            jsonObject = new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // the callers read "success" from the reply: an empty one leaves their screen as it is
            Log.e("JSON Parser", "Error requesting " + url + ": " + e);
        }
        return jsonObject;
    }
}
