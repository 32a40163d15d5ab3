/*
 * Shared Robolectric harness for the screen tests: before each test it starts the backend and
 * makes AsyncTask work run inline, and its static helpers drive the app as a user would. launch()
 * and next() build activities from intents the way Android does. type() fills a field, click()
 * taps and then drains the main looper so posted results land, and text() and error() read what a
 * view shows. signIn() chains these: launch, fill both fields, tap login, and return the Profile
 * that the sign-in screen started.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;

/** Runs the app's screens in Robolectric against the backend replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs before every subclass test, so each test gets a started backend. The executor override
     * must be in place before any screen starts an AsyncTask.
     */
    @Before
    public void startBackend() throws Exception {
        Backend.start();
        // an AsyncTask's background work runs as it is started; idle() then delivers its result
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Runs every task queued on the paused main looper, including AsyncTask results and posted
     * runnables; helpers call it after any action whose effects are posted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app as Android's launcher starts it. */
    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixmeto.moveonapplic");
        // Checking the launch intent's component proves the manifest makes MainActivity the
        // launcher entry, so tests start where a user would.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The activity that the given one started last, created as Android would from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so the next call returns the following
        // started activity, or null if there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        // Draining the looper after setup lets the new screen's loading tasks finish before the
        // caller asserts on it.
        idle();
        return activity;
    }

    static Profile signIn(String username, String password) {
        MainActivity main = launch();
        type(main, R.id.et_email1, username);
        type(main, R.id.et_pass, password);
        click(main, R.id.loginbtn);
        return next(main, Profile.class);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click delivers whatever the click posted, such as a backend reply or a
        // started activity.
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity activity, int id) {
        // Null when no error is set, which tests use to show that a field passed validation.
        return ((TextView) activity.findViewById(id)).getError();
    }
}
