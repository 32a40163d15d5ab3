/*
 * Yes/no quiz over the quiz_questions string array. It counts the Yes answers and passes the count
 * to HighestScoreActivity after the last question. Both buttons go through nextQuestion, which
 * either shows the next question or ends the quiz.
 */
package com.ixmeto.moveonapplic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

//ten questions; each "Yes" shows the person moving on and adds one to the score
public class QuizActivity extends AppCompatActivity {

    private String[] questions;
    /**
     * questionNum is zero-based, and score runs from 0 up to the number of questions.
     */
    private int questionNum = 0;
    private int score = 0;
    private TextView txtNumber, txtQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        questions = getResources().getStringArray(R.array.quiz_questions);
        txtNumber = findViewById(R.id.quiz_number);
        txtQuestion = findViewById(R.id.quiz_question);
        Button btnYes = findViewById(R.id.quiz_yes);
        Button btnNo = findViewById(R.id.quiz_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score = score + 1;
                nextQuestion();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextQuestion();
            }
        });
        showQuestion();
    }

    private void showQuestion() {
        // With questionNum 0 and ten questions, this reads "Question 1 of 10".
        txtNumber.setText("Question " + (questionNum + 1) + " of " + questions.length);
        txtQuestion.setText(questions[questionNum]);
    }

    private void nextQuestion() {
        questionNum = questionNum + 1;
        // After the last answer, questionNum equals the array length, so the quiz ends here
        // instead of indexing past the end. finish stops Back from returning to the finished quiz.
        if (questionNum < questions.length) {
            showQuestion();
        } else {
            Intent intent = new Intent(QuizActivity.this, HighestScoreActivity.class);
            intent.putExtra("score", score);
            startActivity(intent);
            finish();
        }
    }
}
