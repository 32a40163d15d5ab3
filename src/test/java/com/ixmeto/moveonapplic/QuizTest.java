/*
 * Quiz tests open the quiz from Profile, answer ten yes/no questions and check the score screen.
 * It shows the count of yes answers and the assessment text for that count's band. Its retake
 * button restarts the quiz, and back returns to Profile. The second test builds the score screen
 * directly with a "score" extra to cover each band.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class QuizTest extends AppTest {

    @Test
    public void answeringTheTenQuestionsShowsTheScore() {
        Profile profile = signIn("anna", "moveon123");
        click(profile, R.id.profile_quiz);
        QuizActivity quiz = next(profile, QuizActivity.class);
        for (int i = 1; i <= 10; i++) {
            assertEquals("Question " + i + " of 10", text(quiz, R.id.quiz_number));
            // Seven yes answers and three no answers give a score of 7, so each yes counts one
            // point.
            click(quiz, i <= 7 ? R.id.quiz_yes : R.id.quiz_no);
        }
        HighestScoreActivity score = next(quiz, HighestScoreActivity.class);
        assertEquals("Your score: 7", text(score, R.id.textScore));
        // A score of 7 falls in the band whose text is assess68.
        assertEquals(score.getString(R.string.assess68), text(score, R.id.assessment));

        // its button (android:onClick) retakes the quiz; back goes to Profile
        View retake = ((ViewGroup) score.findViewById(R.id.assessment).getParent()).getChildAt(2);
        retake.performClick();
        next(score, QuizActivity.class);
        score.onBackPressed();
        next(score, Profile.class);
    }

    @Test
    public void eachBandHasItsAssessment() {
        // One score per band, each paired by index with its text: 9 with assess910, 6 with
        // assess68, 3 with assess35 and 2 with assess02.
        int[] scores = {9, 6, 3, 2};
        int[] assessments = {R.string.assess910, R.string.assess68, R.string.assess35, R.string.assess02};
        for (int i = 0; i < scores.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighestScoreActivity.class).putExtra("score", scores[i]);
            HighestScoreActivity score = Robolectric.buildActivity(HighestScoreActivity.class, intent).setup().get();
            assertEquals(score.getString(assessments[i]), text(score, R.id.assessment));
        }
    }
}
