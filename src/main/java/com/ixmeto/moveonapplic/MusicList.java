/*
 * Shows and plays the songs of one category. Songs come from the local music.db table; when that
 * table is empty, the whole catalogue is first downloaded from the server into it. The resulting
 * list goes to a bound MusicService, which does the playback, and the button handlers and
 * MediaPlayerControl methods all forward to that service, so they rely on the connection made in
 * onStart. Premium status, read from UserLocalStore and compared with the current time, decides
 * how many songs are listed, whether next and previous work, and whether the upgrade button shows.
 * The upgrade dialog posts payment details and stores the premium period the server returns.
 */
package com.ixmeto.moveonapplic;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicList extends AppCompatActivity implements MediaController.MediaPlayerControl {

    /**
     * Songs of the current category, filled by getSongList or later by fetchMusic. The same list
     * object is passed to the service in onServiceConnected.
     */
    private ArrayList<Song> songList;
    private ListView songView;
    /**
     * Null until onServiceConnected runs, and set back to null in onDestroy.
     */
    private MusicService musicSrv;
    private Intent playIntent;
    /**
     * True between onServiceConnected and onServiceDisconnected. The MediaPlayerControl getters
     * check it together with musicSrv before asking the service anything.
     */
    private boolean musicBound = false;
    private MusicController controller;
    private ImageButton PLAY, NEXT, PREVIOUS, SHUFFLE, REPEAT, CATEG;
    private Button UPGRADE;
    /**
     * paused only follows onPause and onResume. playbackPaused becomes true in pause() and is
     * cleared whenever a song is started, which lets PLAY resume the current song instead of
     * starting the first one.
     */
    private boolean paused = false, playbackPaused = false;
    private SQLiteDatabase sqLiteDatabase;
    private TextView sTitle, sArtist, sLyrics;
    private UserLocalStore userLocalStore;
    /**
     * Shared by both background tasks for their HTTP requests.
     */
    private JSONParser jsonParser = new JSONParser();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        songView = findViewById(R.id.music_list);
        PLAY = findViewById(R.id.imageButton_play);
        NEXT = findViewById(R.id.imageButton_next);
        PREVIOUS = findViewById(R.id.imageButton_prev);
        SHUFFLE = findViewById(R.id.btn_shuffle);
        REPEAT = findViewById(R.id.btn_repeat);
        UPGRADE = findViewById(R.id.playlist_upgrade);
        CATEG = findViewById(R.id.imageButton_back);

        sTitle = findViewById(R.id.textView_song_title);
        sArtist = findViewById(R.id.tv_artist);
        sLyrics = findViewById(R.id.tv_lyrics);

        userLocalStore = new UserLocalStore(this);

        // Category chosen earlier and kept in UserLocalStore. It filters the query in getSongList
        // and the rows that fetchMusic also puts into songList.
        int categoryPosition = userLocalStore.getMusicCategoryPosition();

        sqLiteDatabase = this.openOrCreateDatabase("music.db", MODE_PRIVATE, null);
        // Local cache of the catalogue. id is generated here by AUTOINCREMENT, so rows do not keep
        // the server's song_id.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS musics (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, songpath TEXT, lyrics TEXT, category INTEGER)");

        if (isPremium() == true){
            UPGRADE.setVisibility(View.GONE);
        }

        System.out.println(isPremium());
        System.out.println(isTableNotEmpty());

        songList = new ArrayList<Song>();
        // When the table is empty this only starts the download. songList then stays empty until
        // fetchMusic.onPostExecute fills it on the UI thread.
        getSongList(categoryPosition);

        setupBottomNavigationView();

        // The controller is anchored to the list view and asks this activity, as its
        // MediaPlayerControl, for state and commands.
        controller = new MusicController(this);
        controller.setMediaPlayer(this);
        controller.setAnchorView(songView);

        // Sorts by title only what getSongList added synchronously. Songs that fetchMusic adds
        // later keep the server's order.
        Collections.sort(songList, new Comparator<Song>() {
            public int compare(Song a, Song b) {
                return a.getTitle().compareTo(b.getTitle());
            }
        });

        // Three cases. If playing, pause and show the play icon. If paused by this button, seek to
        // the paused position and resume. Otherwise, once the service is bound, start the first
        // song of the list.
        PLAY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying()) {
                    pause();
                    PLAY.setImageResource(R.drawable.music_play_button);
                } else if (playbackPaused) {
                    // getCurrentPosition returns the service's position here because
                    // playbackPaused is true, so playback resumes where it stopped.
                    seekTo(getCurrentPosition());
                    start();
                    PLAY.setImageResource(R.drawable.music_paused_button);
                } else if (musicSrv != null) {
                    playSongIfNotPicking();
                }
            }
        });

        NEXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A free user gets a toast and the button is disabled. Nothing in this activity
                // enables it again.
                if (isPremium() == true){
                    playNext();
                }else {
                    NEXT.setEnabled(false);
                    Toast.makeText(MusicList.this, "Upgrade Premium to access all features. UPGRADE NOW!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        PREVIOUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPremium() == true){
                    playPrev();
                }else {
                    PREVIOUS.setEnabled(false);
                    Toast.makeText(MusicList.this, "Upgrade Premium to access all features. UPGRADE NOW!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        SHUFFLE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setShuffle is called in both branches, so it acts as a toggle. isShuffle is read
                // first only to choose the icon and the message.
                if (!musicSrv.isShuffle()) {
                    SHUFFLE.setImageResource(R.drawable.music_shuffle_active);
                    musicSrv.setShuffle();
                    Toast.makeText(MusicList.this, "Shuffle is ON", Toast.LENGTH_SHORT).show();
                } else {
                    SHUFFLE.setImageResource(R.drawable.music_shuffle);
                    musicSrv.setShuffle();
                    Toast.makeText(MusicList.this, "Shuffle is OFF", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // This button opens the song picker dialog. It does not change any repeat mode.
        REPEAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songList();
            }
        });

        // Goes back to the category screen. This activity stays on the back stack.
        CATEG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MusicList.this, MusicCategories.class);
                startActivity(intent);
            }
        });

        UPGRADE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentLogin();
            }
        });

    }


    /**
     * playIntent serves as a once-only guard, so binding and starting happen on the first onStart
     * only. Starting the service as well as binding it lets it keep running without a binding;
     * onDestroy undoes both.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(playIntent==null){
            playIntent = new Intent(this, MusicService.class);
            bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
            startService(playIntent);
        }
    }

    /**
     * Receives the service through its binder. The list handed over is the live songList object,
     * so songs that fetchMusic adds after connection are in the same list.
     */
    private ServiceConnection musicConnection = new ServiceConnection(){
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder)service;
            musicSrv = binder.getService();
            musicSrv.setList(songList);
            musicBound = true;
        }

        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };





    /**
     * Item index 3 of the bottom menu is checked so the navigation bar marks this screen as
     * current.
     */
    private void setupBottomNavigationView(){
        Log.d("TAG", "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx bottomNavigationViewEx = findViewById(R.id.bottom_nav);
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(MusicList.this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        MenuItem menuItem = menu.getItem(3);
        menuItem.setChecked(true);
    }


    /**
     * The row view's tag is parsed as the song's index in the list, so the adapter must tag each
     * row with a number. show(0) keeps the controller visible until it is hidden explicitly.
     */
    public void songPicked(View view){
        musicSrv.setSong(Integer.parseInt(view.getTag().toString()));
        musicSrv.playSong();
        if(playbackPaused){
            playbackPaused=false;
        }
        sTitle.setText(getSongTitle());
        sArtist.setText(getSongArtist());
        sLyrics.setText(getLyrics());
        PLAY.setImageResource(R.drawable.music_paused_button);
        controller.show(0);
    }

    /**
     * Used by PLAY when nothing was paused: it always starts index 0. The title, artist and lyrics
     * are read back from the service after playSong.
     */
    public void playSongIfNotPicking() {
        musicSrv.setSong(0);
        musicSrv.playSong();
        if (playbackPaused) {
            playbackPaused = false;
        }
        sTitle.setText(getSongTitle());
        sArtist.setText(getSongArtist());
        sLyrics.setText(getLyrics());
    }


    /**
     * Premium when a stored end timestamp in yyyy-MM-dd HH:mm:ss exists and lies strictly after
     * now. An end equal to the current second gives false. A missing or empty end skips parsing
     * and gives false.
     */
    private boolean isPremium(){
        boolean isPrem = false;
        Premium premium = userLocalStore.getPremiumDetails();
        if (premium.getEnd() != null && !premium.getEnd().isEmpty()){
            SimpleDateFormat df;
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date mDate = null;
            try {
                mDate = df.parse(premium.getEnd());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Formatting the current time with the same pattern drops milliseconds, so both sides
            // are compared at whole-second precision through dateTomillis.
            String date = df.format(Calendar.getInstance().getTime());
            String edate = df.format(mDate);

            long currentDateTime = dateTomillis(date);
            long end = dateTomillis(edate);
            if (end > currentDateTime){
                isPrem = true;
            }

        }else {
            isPrem = false;
        }

        return isPrem;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone into epoch milliseconds. It
     * returns 0 when the string does not parse.
     */
    private long dateTomillis(String date){
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        long timeInMilliseconds = 0;
        try {
            mDate = sdf.parse(date);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in millis : " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * If the table is empty, start the download and return. Otherwise read the given category's
     * rows into songList and open the picker. The two branches differ only in LIMIT 10 for
     * non-premium users. There is no ORDER BY, so which ten rows come back is left to SQLite.
     */
    public void getSongList(int categPos) {
        if (isTableNotEmpty() == false) {
            new fetchMusic().execute();
        }else {
            if (isPremium() == true) {
                sqLiteDatabase = this.openOrCreateDatabase("music.db", MODE_PRIVATE, null);
                // The category column has INTEGER affinity, so SQLite turns the quoted number
                // here, and the string categories inserted by fetchMusic, into integers before
                // comparing.
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM musics WHERE category ='" + categPos + "'", null);
                // moveToFirst is false on an empty result, so no category rows means nothing is
                // added, but the picker still opens with whatever songList holds.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        String songTitle = cursor.getString(cursor.getColumnIndex("title"));
                        String songArtist = cursor.getString(cursor.getColumnIndex("artist"));
                        String songPath = cursor.getString(cursor.getColumnIndex("songpath"));
                        String songLyrics = cursor.getString(cursor.getColumnIndex("lyrics"));

                        songList.add(new Song(id, songTitle, songArtist, songPath, songLyrics));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                songList();
            } else {
                sqLiteDatabase = this.openOrCreateDatabase("music.db", MODE_PRIVATE, null);
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM musics WHERE category ='" + categPos + "' LIMIT 10", null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(cursor.getColumnIndex("id"));
                        String songTitle = cursor.getString(cursor.getColumnIndex("title"));
                        String songArtist = cursor.getString(cursor.getColumnIndex("artist"));
                        String songPath = cursor.getString(cursor.getColumnIndex("songpath"));
                        String songLyrics = cursor.getString(cursor.getColumnIndex("lyrics"));

                        songList.add(new Song(id, songTitle, songArtist, songPath, songLyrics));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
                songList();
            }
        }

    }

    /**
     * True as soon as the table holds one row. moveToFirst already fails on an empty table, and
     * the cursor is closed on both paths.
     */
    public boolean isTableNotEmpty() {
        sqLiteDatabase = this.openOrCreateDatabase("music.db", MODE_PRIVATE, null);
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM musics", null);
        if (cursor.moveToFirst()){
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Builds the payment dialog from dialog_payment: a user field, a password field and a radio
     * group of payment types.
     */
    private void paymentLogin(){

        final View alertLayout = getLayoutInflater().inflate(R.layout.dialog_payment, null);
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setView(alertLayout);
        dialog.setTitle("Payment Method");
        dialog.setMessage("Upgrade to premium for 30days only P99.00. Upgrade NOW.");

        final EditText loginuser = alertLayout.findViewById(R.id.dialog_user);
        final EditText password = alertLayout.findViewById(R.id.dialog_password);
        final RadioGroup radioGroup = alertLayout.findViewById(R.id.rg);

        // The request is sent only when a payment type is checked and both fields are filled. The
        // checked button's label is sent as the payment value, together with the nid of the
        // logged-in user.
        dialog.setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                int selectedRadioButtonID = radioGroup.getCheckedRadioButtonId();


                //If nothing is selected from Radio Group, then it return -1
                if (selectedRadioButtonID != -1) {
                    RadioButton selectedRadioButton = alertLayout.findViewById(selectedRadioButtonID);
                    String selectedRadioButtonText = selectedRadioButton.getText().toString();
                    System.out.println(selectedRadioButtonText + " selected");
                    String user = loginuser.getText().toString();
                    String pword = password.getText().toString();
                    User user1 = userLocalStore.getLoggedInUser();

                    if (user.isEmpty() && pword.isEmpty() ) {
                        loginuser.setError("Field is empty");
                        password.setError("Field is empty");
                    } else if (user.isEmpty()) {
                        loginuser.setError("Field is empty");
                    } else if (pword.isEmpty()) {
                        password.setError("Field is empty");
                    } else {
                        new upgradePremiumRequest(user1.nid, selectedRadioButtonText, user, pword).execute();
                    }
                } else{
                    Toast.makeText(MusicList.this, "Choose payment type", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts nid, payment, user and pass off the UI thread. The reply's success code then selects
     * the outcome: 0 stores the premium period and opens the categories screen, 1 shows a generic
     * error, and any other value reports invalid credentials.
     */
    private class upgradePremiumRequest extends AsyncTask<String, String, JSONObject> {
        ProgressDialog progressDialog;
        String nid, payment, user, pass;

        private upgradePremiumRequest(String nid, String payment, String user, String pass) {
            this.nid = nid;
            this.payment = payment;
            this.user = user;
            this.pass = pass;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MusicList.this);
            progressDialog.setMessage("Processing. Please wait.");
            progressDialog.setIndeterminate(false);
            // The user can cancel the progress dialog, but that does not stop the request.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground (String...params){

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("nid", nid));
            param.add(new BasicNameValuePair("payment", payment));
            param.add(new BasicNameValuePair("user", user));
            param.add(new BasicNameValuePair("pass", pass));

            JSONObject jsonObject = jsonParser.makeHttpRequest("http://app-host.example/moveonapp/new_premium.php", "POST", param);

            Log.d("Details", jsonObject.toString());

            return jsonObject;
        }

        @Override
        protected void onPostExecute (JSONObject jsonObject){
            super.onPostExecute(jsonObject);
            int success;
            try {
                // Only the first element of the getpremium array is read when success is 0.
                success = jsonObject.getInt("success");

                if (success == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("getpremium");
                    JSONObject obj = jsonArray.getJSONObject(0);

                    String premium_id = obj.getString("premium_id");
                    String premium_start = obj.getString("premium_start");
                    String premium_end = obj.getString("premium_end");

                    Premium premium = new Premium(premium_id, premium_start, premium_end);

                    // Storing the period is what makes later isPremium checks true. This
                    // activity's list and buttons are not rebuilt; the categories screen is opened
                    // instead.
                    userLocalStore.storePremiumDetails(premium);

                    Intent intent = new Intent(MusicList.this, MusicCategories.class);
                    startActivity(intent);

                    progressDialog.dismiss();
                    Toast.makeText(MusicList.this, "You are now upgraded to premium. Enjoy your streaming!.", Toast.LENGTH_LONG).show();

                } else if (success == 1) {
                    progressDialog.dismiss();
                    Toast.makeText(MusicList.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(MusicList.this, "Invalid credentials!", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Runs only when music.db is empty. Every downloaded song is inserted into musics, while only
     * songs of the current category, at most ten without premium, also go into songList, which
     * then opens the picker.
     */
    private class fetchMusic extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MusicList.this);
            progressDialog.setMessage("Connecting...");
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // The server is sent a single fixed field with each request.
            param.add(new BasicNameValuePair("song", "song"));

            JSONObject jsonObject = jsonParser.makeHttpRequest("http://app-host.example/moveonapp/fetch_song.php", "POST", param);

            Log.d("Details", jsonObject.toString());

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // Dismissed before parsing, so it also closes when the reply has no success field.
            progressDialog.dismiss();
            int success;
            try {
                success = jsonObject.getInt("success");
                if(success == 0){
                    JSONArray jsonArray = jsonObject.getJSONArray("songlist");

                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // The server's song_id is given only to the in-memory Song. A later
                        // getSongList builds Songs with the table's local ids instead.
                        int id = jsonObject1.getInt("song_id");
                        String title = jsonObject1.getString("song_title");
                        String artist = jsonObject1.getString("song_artist");
                        String songpath = jsonObject1.getString("song_path");
                        String lyrics = jsonObject1.getString("song_lyrics");
                        String category = jsonObject1.getString("song_category");

                        ContentValues values = new ContentValues();

                        values.put("title", title);
                        values.put("artist", artist);
                        values.put("songpath", songpath);
                        values.put("lyrics", lyrics);
                        values.put("category", category);

                        // Every song is cached whatever its category, so later visits read the
                        // table instead of downloading again.
                        sqLiteDatabase.insert("musics", null, values);

                        // list what getSongList reads from music.db later: the chosen category, 10 at most without premium
                        if (category.equals(String.valueOf(userLocalStore.getMusicCategoryPosition())) && (isPremium() || songList.size() < 10)) {
                            songList.add(new Song(id, title, artist, songpath, lyrics));
                        }

                    }
                    // Opens the picker even when no downloaded song matched the category.
                    songList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    public void start() {
        musicSrv.go();
    }

    /**
     * The flag is set before pausing, so PLAY and getCurrentPosition treat the song as paused and
     * resumable.
     */
    public void pause() {
        playbackPaused = true;
        musicSrv.pausePlayer();
    }

    /**
     * Reports 0 unless the service is bound and playing.
     */
    public int getDuration() {
        if (musicSrv != null && musicBound && musicSrv.isPng())
            return musicSrv.getDur();
        else return 0;
    }

    /**
     * Unlike getDuration, the position is also reported while paused, which PLAY relies on to
     * resume at the right spot.
     */
    public int getCurrentPosition() {
        if (musicSrv != null && musicBound && (musicSrv.isPng() || playbackPaused))
            return musicSrv.getPosn();
        else return 0;
    }

    public void seekTo(int pos) {
        musicSrv.seek(pos);
    }

    public boolean isPlaying() {
        if (musicSrv != null && musicBound)
            return musicSrv.isPng();
        return false;
    }


    /**
     * Fixed answers to MediaController: no buffering progress, pause and seeking always allowed,
     * and audio session 0.
     */
    public int getBufferPercentage() {
        return 0;
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Builds a new dialog and MusicAdapter over songList on every call, so it shows the list as it
     * is at that moment. Tapping a row plays that song and closes the dialog.
     */
    private void songList(){
        View alertLayout = getLayoutInflater().inflate(R.layout.activity_musiclist, null);
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
        dialog.setView(alertLayout);

        ListView sList = alertLayout.findViewById(R.id.music_list);
        MusicAdapter songAdt = new MusicAdapter(MusicList.this, songList);
        sList.setAdapter(songAdt);
        // The dialog is created before the listener so the listener can dismiss it after
        // songPicked.
        final android.support.v7.app.AlertDialog alert = dialog.create();


        sList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                songPicked(view);
                alert.dismiss();
            }

        });

        alert.show();
    }

    /**
     * These three getters read the service's current song, so they give the new values only after
     * setSong and playSong or playNext and playPrev.
     */
    public String getSongTitle() {
        return musicSrv.getSongTitle();
    }

    public String getSongArtist() {
        return musicSrv.getSongArtist();
    }

    public String getLyrics() {
        return musicSrv.getSongLyrics();
    }

    /**
     * The service decides which song comes next, including when shuffle is on. The labels are
     * refreshed from it afterwards.
     */
    private void playNext() {
        musicSrv.playNext();
        if (playbackPaused) {
            playbackPaused = false;
        }
        sTitle.setText(getSongTitle());
        sArtist.setText(getSongArtist());
        sLyrics.setText(getLyrics());
    }

    //play previous
    private void playPrev() {
        musicSrv.playPrev();
        if (playbackPaused) {
            playbackPaused = false;
        }
        sTitle.setText(getSongTitle());
        sArtist.setText(getSongArtist());
        sLyrics.setText(getLyrics());
    }

    /**
     * Only sets the flag. The service is left playing while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unbinding alone would not end a service that was also started, so stopService follows.
     * musicSrv is cleared so the reference is not used again.
     */
    @Override
    protected void onDestroy() {
        unbindService(musicConnection);
        stopService(playIntent);
        musicSrv=null;
        super.onDestroy();
    }

}
