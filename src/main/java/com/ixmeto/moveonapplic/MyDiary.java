/*
 * Displays a single diary entry passed in entirely through the launching intent's extras. The id,
 * date, title and description go straight into text views, and the image arrives as a Base64
 * string.
 */
package com.ixmeto.moveonapplic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

public class MyDiary extends AppCompatActivity{

    private TextView tid, tdate, ttitle, tdescription;
    private ImageView tImage;
    private ProgressDialog progressDialog;
    private JSONParser jsonParser = new JSONParser();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydiary);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        tid = findViewById(R.id.md_id);
        tdate = findViewById(R.id.md_date);
        ttitle = findViewById(R.id.md_title);
        tdescription = findViewById(R.id.md_description);
        tImage = findViewById(R.id.md_image);

        Intent intent = getIntent();
        tid.setText(intent.getStringExtra("diary_id"));
        tdate.setText(intent.getStringExtra("diary_date"));
        ttitle.setText(intent.getStringExtra("diary_title"));
        tdescription.setText(intent.getStringExtra("diary_description"));

        // The Base64 text is decoded to bytes and then to a bitmap. decodeByteArray returns null
        // when the bytes are not a supported image, and the ImageView is then left without one.
        byte[] decodedString = Base64.decode(intent.getStringExtra("diary_image"), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        tImage.setImageBitmap(decodedByte);


    }

}
