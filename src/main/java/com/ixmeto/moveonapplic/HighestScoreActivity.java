/*
 * Shows the quiz score from the "score" extra, defaulting to 0 when it is absent, together with an
 * assessment string chosen from four score bands. onClick starts QuizActivity again, and back
 * opens Profile.
 */
package com.ixmeto.moveonapplic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class HighestScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highest_score);

        TextView txtScore = findViewById(R.id.textScore);
        TextView txtAssess = findViewById(R.id.assessment);
        Intent intent = getIntent();
        int score = intent.getIntExtra("score", 0);

        txtScore.setText("Your score: "+score);

       // Bands: 9–10, 6–8 and 3–5 each get their own string. Everything else, including 0–2 and
       // any out-of-range value such as 11 or -1, falls through to assess02.
       if(score == 10 || score == 9){
            String assessment = getResources().getString(R.string.assess910);
            txtAssess.setText(assessment);
        }else if(score == 6 || score == 7 || score == 8){
           String assessment = getResources().getString(R.string.assess68);
           txtAssess.setText(assessment);
       }else if(score == 3 || score == 4 || score == 5){
           String assessment = getResources().getString(R.string.assess35);
           txtAssess.setText(assessment);
       }else{
           String assessment = getResources().getString(R.string.assess02);
           txtAssess.setText(assessment);
       }
    }

    public void onClick(View v)
    {
        // A new QuizActivity is started on top of this screen.
        Intent intent = new Intent(this, QuizActivity.class);
        startActivity(intent);
    }

    public void onBackPressed(){
        // super is not called, so this activity is not finished and stays on the back stack
        // beneath Profile.
        Intent intent = new Intent(this, Profile.class);
        startActivity(intent);
    }
}
