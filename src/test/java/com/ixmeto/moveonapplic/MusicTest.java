/*
 * Music tests cover the category list, the song-list dialog, the bound MusicService,
 * free-versus-premium limits, the upgrade purchase dialog and the separate playlist screen. Before
 * each test every media source is given a fixed duration, and binding to MusicService returns the
 * binder of a service created here. The screen and the test therefore share one service and its
 * playing state. Premium is set by writing a record with an end date shifted by some days from now
 * into UserLocalStore. Private fields are read by reflection to reach the MediaPlayer a screen
 * plays on.
 */
package com.ixmeto.moveonapplic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

public class MusicTest extends AppTest {

    private MusicService service;

    /**
     * Every data source gets a duration of 180000 ms and a preparation delay of 0, so prepareAsync
     * finishes on the next looper run. Registering the service's binder makes bindService deliver
     * this exact instance to the activity's connection.
     */
    @Before
    public void deviceAndService() {
        // as a device would, the host's MediaPlayer plays every song address it is given
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        service = Robolectric.setupService(MusicService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
    }

    private static MusicList openMusicList() {
        MusicList music = Robolectric.buildActivity(MusicList.class).setup().get();
        idle();
        return music;
    }

    private static ListView songDialogList() {
        // The song list lives in a dialog, and the latest dialog is the one the screen showed
        // last.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.music_list);
    }

    private static void pick(ListView list, int position) {
        // Calls the item listener with a freshly inflated row for the position, then idles so the
        // pick's posted work completes.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
    }

    /** Picks without letting the main looper run: a song prepared on the main thread would already play. */
    private static void pickWhilePreparing(ListView list, int position, MediaPlayer player) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // The player must still be preparing right after the click, showing that playback starts
        // from the prepared callback and not inline.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        idle();
    }

    private static void storePremium(int daysLeft) {
        // The end date is now plus daysLeft, formatted to the second. For example, 1 gives the
        // same time tomorrow, which counts as active, and -1 gives yesterday, which counts as
        // expired. The same string fills both date fields of the record.
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DATE, daysLeft);
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime());
        new UserLocalStore(RuntimeEnvironment.getApplication()).storePremiumDetails(new Premium("9", date, date));
    }

    private static int resourceOf(Activity activity, int id) {
        // Reads which drawable resource a button shows, so toggled icons can be checked.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCategoryIsStoredAndOpensTheSongs() {
        MusicCategories categories = Robolectric.buildActivity(MusicCategories.class).setup().get();
        ListView list = categories.findViewById(R.id.music_categories_list);
        // Seven categories are listed; tapping position 3 stores 3 in UserLocalStore before
        // MusicList starts.
        assertEquals(7, list.getAdapter().getCount());
        shadowOf(list).performItemClick(3);
        assertEquals(3, new UserLocalStore(categories).getMusicCategoryPosition());
        next(categories, MusicList.class);
    }

    @Test
    public void theFirstOpenFetchesTheSongsAndPlaysThePick() {
        MusicList music = openMusicList();
        ListView list = songDialogList();
        // the first open lists the stored category alone, 10 songs at most without premium
        assertEquals(10, list.getAdapter().getCount());
        // The service's private "player" field is the MediaPlayer it plays on.
        pickWhilePreparing(list, 2, ReflectionHelpers.getField(service, "player"));
        // Picking a song dismisses the list dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Cold Room", text(music, R.id.textView_song_title));
        assertTrue(text(music, R.id.tv_lyrics).startsWith("Cold Room"));
        assertTrue(service.isPng());
        // what the MusicController shows
        assertEquals(180000, music.getDuration());
        assertEquals(service.getPosn(), music.getCurrentPosition());

        // Advancing the clock 5 seconds moves the shadow player's position to about 5000 ms before
        // the pause. The later check of at least 5000 then proves that resuming did not restart
        // the song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(music, R.id.imageButton_play);
        assertFalse(service.isPng());
        // While paused, the button shows the play icon.
        assertEquals(R.drawable.music_play_button, resourceOf(music, R.id.imageButton_play));
        click(music, R.id.imageButton_play);
        assertTrue(service.isPng());
        // resumed where it was paused
        assertTrue(service.getPosn() >= 5000);

        click(music, R.id.btn_shuffle);
        assertTrue(service.isShuffle());
        click(music, R.id.btn_shuffle);
        assertFalse(service.isShuffle());
        // Two toggles return shuffle to off, and the toast text comes from the second one.
        assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());

        click(music, R.id.imageButton_back);
        // The back button starts MusicCategories instead of only finishing.
        next(music, MusicCategories.class);
    }

    @Test
    public void playBeforeAnyPickPlaysTheFirstSong() {
        // create() alone leaves the rest of the lifecycle and the looper unrun, so the first tap
        // comes before any service is connected; the test passes only if that tap is harmless.
        ActivityController<MusicList> controller = Robolectric.buildActivity(MusicList.class).create();
        MusicList music = controller.get();
        // tapped before the service is bound: nothing to play yet
        music.findViewById(R.id.imageButton_play).performClick();
        controller.start().resume().visible();
        idle();
        // Once bound and loaded, Play with no pick starts the first song of the list.
        click(music, R.id.imageButton_play);
        assertTrue(service.isPng());
        assertEquals("Ache", text(music, R.id.textView_song_title));
    }

    @Test
    public void aFailedSongFetchClosesItsProgressDialog() {
        ActivityController<MusicList> controller = Robolectric.buildActivity(MusicList.class);
        // The parser must be swapped before setup, because the song fetch starts during the
        // lifecycle and reads this field.
        ReflectionHelpers.setField(controller.get(), "jsonParser", new JSONParser() {
            @Override
            public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
                // An empty JSONObject carries no songs and no success flag.
                return new JSONObject(); // what JSONParser returns when the server can't be reached
            }
        });
        controller.setup();
        idle();
        // The progress dialog must be dismissed even when the reply holds no songs.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void premiumLiftsTheTenSongLimitAndAllowsSkipping() {
        // The screen is opened once before the one that is checked, so the ten-song cap is shown
        // to hold on a later open too.
        openMusicList();
        MusicList free = openMusicList();
        assertEquals(10, songDialogList().getAdapter().getCount());
        click(free, R.id.imageButton_next);
        // Without premium, one tap on Next disables it and a toast offers the upgrade.
        assertFalse(free.findViewById(R.id.imageButton_next).isEnabled());
        assertEquals("Upgrade Premium to access all features. UPGRADE NOW!!!", ShadowToast.getTextOfLatestToast());

        // A premium record ending tomorrow is active: the upgrade view is hidden and all 12 songs
        // are listed.
        storePremium(1);
        MusicList premium = openMusicList();
        assertEquals(View.GONE, premium.findViewById(R.id.playlist_upgrade).getVisibility());
        ListView list = songDialogList();
        assertEquals(12, list.getAdapter().getCount());
        pick(list, 0);
        click(premium, R.id.imageButton_next);
        // With premium, Next moves from the first song to the second and Prev returns to the
        // first.
        assertEquals("Bruised", text(premium, R.id.textView_song_title));
        click(premium, R.id.imageButton_prev);
        assertEquals("Ache", text(premium, R.id.textView_song_title));

        // an expired premium counts as none
        storePremium(-1);
        // The same screen with an end date of yesterday falls back to the ten-song cap.
        openMusicList();
        assertEquals(10, songDialogList().getAdapter().getCount());
    }

    private static AlertDialog purchase(Activity screen, int upgrade, int payment, String user, String password) {
        // Taps the given upgrade view, picks the payment radio unless payment is 0, fills both
        // fields and presses the positive button. It then idles so the billing reply is handled
        // before the caller asserts.
        click(screen, upgrade);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (payment != 0) {
            ((RadioButton) dialog.findViewById(payment)).setChecked(true);
        }
        ((android.widget.EditText) dialog.findViewById(R.id.dialog_user)).setText(user);
        ((android.widget.EditText) dialog.findViewById(R.id.dialog_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void theUpgradeIsStoredOnlyWhenTheBillingServiceAnswersPaid() {
        // Signing in stores an account, so the purchase has a user to upgrade.
        signIn("ben", "letgo456");
        MusicList music = openMusicList();
        UserLocalStore store = new UserLocalStore(music);

        // Passing 0 leaves both payment types unchecked, which the dialog refuses with a toast.
        purchase(music, R.id.playlist_upgrade, 0, "ben@pay", "secret");
        assertEquals("Choose payment type", ShadowToast.getTextOfLatestToast());
        AlertDialog empty = purchase(music, R.id.playlist_upgrade, R.id.rb_paypal, "", "");
        assertEquals("Field is empty", ((android.widget.EditText) empty.findViewById(R.id.dialog_user)).getError());
        assertEquals("Field is empty", ((android.widget.EditText) empty.findViewById(R.id.dialog_password)).getError());

        purchase(music, R.id.playlist_upgrade, R.id.rb_card, "ben@pay", "secret");
        assertEquals("Invalid credentials!", ShadowToast.getTextOfLatestToast());
        // A refused purchase leaves the stored premium end empty.
        assertEquals("", store.getPremiumDetails().getEnd());

        // The paid answer is switched on for one purchase only, and the finally block turns it off
        // even if the purchase throws, so later tests see the unpaid default.
        Backend.setPaid(true);
        try {
            purchase(music, R.id.playlist_upgrade, R.id.rb_card, "ben@pay", "secret");
        } finally {
            Backend.setPaid(false);
        }
        assertNotEquals("", store.getPremiumDetails().getEnd());
        // A successful purchase starts MusicCategories.
        next(music, MusicCategories.class);
        // The stored premium now hides the upgrade view on both MusicList and PlaylistActivity.
        assertEquals(View.GONE, openMusicList().findViewById(R.id.playlist_upgrade).getVisibility());

        PlaylistActivity playlist = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, playlist.findViewById(R.id.playlist_upgrade).getVisibility());
    }

    @Test
    public void thePlaylistPlaysFromItsSongsMenu() {
        ActivityController<PlaylistActivity> controller = Robolectric.buildActivity(PlaylistActivity.class).setup();
        PlaylistActivity playlist = controller.get();
        // The playlist screen owns its own MediaPlayer, separate from the service's.
        MediaPlayer player = ReflectionHelpers.getField(playlist, "mediaPlayer");
        idle();
        // Play before any pick plays the first song
        click(playlist, R.id.imageButton_play);
        assertTrue(player.isPlaying());
        assertEquals("Ache", text(playlist, R.id.textView_song_title));

        shadowOf(playlist).clickMenuItem(R.id.menu_song);
        ListView list = songDialogList();
        // The playlist's song menu lists 18 songs, with no ten-song cap.
        assertEquals(18, list.getAdapter().getCount());
        pickWhilePreparing(list, 1, player);
        assertTrue(player.isPlaying());
        assertEquals("Bruised", text(playlist, R.id.textView_song_title));

        click(playlist, R.id.imageButton_next);
        // Without premium, Next only toasts, but Prev still steps back from the picked song.
        assertEquals("Upgrade to premium for unlimited skips.", ShadowToast.getTextOfLatestToast());
        // Previous goes back from the song picked
        click(playlist, R.id.imageButton_prev);
        assertEquals("Ache", text(playlist, R.id.textView_song_title));

        click(playlist, R.id.btn_repeat);
        assertEquals(R.drawable.repeat_active, resourceOf(playlist, R.id.btn_repeat));
        click(playlist, R.id.btn_shuffle);
        assertEquals(R.drawable.shuffle_active, resourceOf(playlist, R.id.btn_shuffle));
        // Turning shuffle on resets the repeat icon to its default, so the two modes never show as
        // active together.
        assertEquals(R.drawable.repeat_default, resourceOf(playlist, R.id.btn_repeat));

        purchase(playlist, R.id.playlist_upgrade, R.id.rb_paypal, "ben@pay", "secret");
        assertEquals("Invalid credentials!", ShadowToast.getTextOfLatestToast());

        ((SeekBar) playlist.findViewById(R.id.seekBar_volume)).setProgress(3);
        // The seek bar's progress becomes the music stream volume directly, so 3 sets volume 3.
        assertEquals(3, ((AudioManager) playlist.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // leaving the screen stops and releases its player
        controller.pause().stop().destroy();
        // The player reaches END only when it is released, which proves that destroying the screen
        // releases it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        storePremium(1);
        PlaylistActivity premium = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        idle();
        // With premium, Next advances from the first song to the second instead of showing the
        // toast.
        click(premium, R.id.imageButton_next);
        assertEquals("Bruised", text(premium, R.id.textView_song_title));
    }
}
