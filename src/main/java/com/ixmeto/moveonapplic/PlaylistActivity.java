/*
 * Plays a song list fetched from a server, with play/pause, next, previous, shuffle, repeat and
 * volume controls, and offers a premium upgrade. On every resume checkPremium reads the stored
 * premium end value, sets the skip rules and starts one of two fetch tasks, whose onPostExecute
 * refills arrayListMusic on the main thread. Every playback path (play button, next, prev,
 * completion listener, song list dialog) goes through playSong with an index into that list and
 * moves counter along with it. The payment dialog starts upgradePremiumRequest, which on success
 * stores the premium details and reloads the list from the premium endpoint.
 */
package com.ixmeto.moveonapplic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistActivity extends AppCompatActivity {

    //activity num for bottom navigation
    private static final int ACTIVITY_NUM = 3;
    private static final String TAG = "PlaylistActivity";

    private ArrayList<String> songs = new ArrayList<String>();
    final String[] songs_urls = {
            "https://songhost.example/Songs/Adele%20-%20Hello%20(Audio).mp3",
            "https://songhost.example/Songs/Adele%20-%20Rolling%20in%20the%20Deep.mp3"
    };

    private ImageButton btn_next, btn_prev, SHUFFLE, REPEAT;
    private TextView txt_song_title, LYRICS, ARTIST;
    private Button upgrade;

    /**
     * Kept as a field so the volume listener can still set the music stream volume after onCreate
     * returns.
     */
    AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private int length = -1; // where the song was paused; -1 until a song is paused
    /**
     * Index into arrayListMusic of the current song; the completion listener, the next and prev
     * buttons and the song list dialog each change it alongside a playSong call.
     */
    private int counter;
    /**
     * One map per song with keys id, title, artist, songpath and lyrics; cleared and refilled by
     * the fetch tasks, read by playSong and by the song list adapter.
     */
    private ArrayList<HashMap<String, String>> arrayListMusic;

    /**
     * One parser instance is shared by all three background tasks.
     */
    private JSONParser jsonParser = new JSONParser();

    /**
     * The shuffle and repeat toggles keep these two flags from both being true; the completion
     * listener checks repeat first in any case.
     */
    private boolean isShuffle = false;
    private boolean isRepeat = false;

    // set when no premium is stored; it then blocks skipping to the next song
    private boolean hasPremium = false;

    /**
     * Source of the stored premium details and the logged-in user, read on every resume and when
     * purchasing.
     */
    private UserLocalStore userLocalStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        Log.d(TAG, "onCreate: started.");

        setupBottomNavigationView();

        arrayListMusic = new ArrayList<HashMap<String, String>>();

        userLocalStore = new UserLocalStore(this);

        btn_prev = findViewById(R.id.imageButton_prev);
        btn_next = findViewById(R.id.imageButton_next);
        final ImageButton btn_play = findViewById(R.id.imageButton_play);
        SHUFFLE = findViewById(R.id.btn_shuffle);
        REPEAT = findViewById(R.id.btn_repeat);
        LYRICS = findViewById(R.id.tv_lyrics);
        ARTIST = findViewById(R.id.tv_artist);

        upgrade = findViewById(R.id.playlist_upgrade);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentLogin();
            }
        });

        SeekBar seek_volume = findViewById(R.id.seekBar_volume);
        txt_song_title = findViewById(R.id.textView_song_title);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        //maximum volume
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //current volume
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //set the max value to volume seekbar
        seek_volume.setMax(maxVolume);
        // set the progress value to volume seekbar
        seek_volume.setProgress(curVolume);
        // set a change listener on the seekbar

        seek_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The range and starting point are set before this listener is attached, so the
            // initial setProgress does not write the volume back; later changes set the stream
            // volume directly with no flags.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // change the music volume
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // This method will automatically called when user will start dragging the seek bar level
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This method will automatically called when user will stop dragging the seek bar level
            }
        });

        // Starts at the first song; the list itself is only filled once the fetch started from
        // onResume returns.
        counter = 0;

        // One player serves the whole activity: playSong resets and reuses it for every song, and
        // onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Runs after every prepareAsync, so it starts the song whether it came from the play,
        // next, prev, list or completion path.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Picks what follows a finished song: repeat replays counter, shuffle draws any
                // index including the current one, otherwise it advances and wraps. With three
                // songs and counter 2, the last branch plays index 0 and sets counter to 0.
                if (isRepeat == true) {
                    playSong(counter);
                } else if (isShuffle == true) {
                    Random rand = new Random();
                    counter = rand.nextInt(arrayListMusic.size());
                    playSong(counter);
                } else {
                    if (counter < (arrayListMusic.size()) - 1) {
                        playSong(counter + 1);
                        counter = counter + 1;
                    } else {
                        playSong(0);
                        counter = 0;
                    }
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping forward runs only while hasPremium is false, which checkPremium sets
                // when a nonempty premium end value is stored; otherwise an upgrade message is
                // shown. The index wraps as in the completion listener.
                if(hasPremium == false){
                    if (counter < (arrayListMusic.size()) - 1) {
                        playSong(counter + 1);
                        counter = counter + 1;
                    } else {
                        playSong(0);
                        counter = 0;
                    }
                }else{
                    Toast.makeText(PlaylistActivity.this, "Upgrade to premium for unlimited skips.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back with wrap-around: with three songs, counter 0 plays index 2 and sets
                // counter to 2. playSong ignores out-of-range indexes, so an empty list plays
                // nothing.
                if (counter > 0) {
                    playSong(counter - 1);
                    counter = counter - 1;
                } else {
                    playSong(arrayListMusic.size() - 1);
                    counter = arrayListMusic.size() - 1;
                }
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing saves the position into length so the next press resumes there; until a
                // first pause length is -1 and the press starts the first song instead.
                if (mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        length = mediaPlayer.getCurrentPosition();
                        btn_play.setImageResource(android.R.drawable.ic_media_play);
                    }
                } else {
                    if (length >= 0) {
                        // seekTo before start makes playback continue from the saved pause
                        // position rather than from the beginning.
                        mediaPlayer.seekTo(length);
                        mediaPlayer.start();
                        btn_play.setImageResource(android.R.drawable.ic_media_pause);
                    } else {
                        playSong(0);
                    }
                }
            }
        });


        SHUFFLE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning shuffle on also turns repeat off and resets its icon, keeping the two
                // modes exclusive; turning it off leaves repeat unchanged.
                if (isShuffle) {
                    isShuffle = false;
                    Toast.makeText(PlaylistActivity.this, "SHUFFLE is OFF", Toast.LENGTH_SHORT).show();
                    SHUFFLE.setImageResource(R.drawable.shuffle_default);
                } else {
                    isShuffle = true;
                    Toast.makeText(PlaylistActivity.this, "SHUFFLE is ON", Toast.LENGTH_SHORT).show();
                    isRepeat = false;
                    SHUFFLE.setImageResource(R.drawable.shuffle_active);
                    REPEAT.setImageResource(R.drawable.repeat_default);
                }
            }
        });

        REPEAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the shuffle toggle: enabling repeat clears shuffle and its icon,
                // disabling it touches nothing else.
                if (isRepeat) {
                    isRepeat = false;
                    Toast.makeText(PlaylistActivity.this, "REPEAT is OFF", Toast.LENGTH_SHORT).show();
                    REPEAT.setImageResource(R.drawable.repeat_default);
                } else {
                    isRepeat = true;
                    Toast.makeText(PlaylistActivity.this, "REPEAT is ON", Toast.LENGTH_SHORT).show();
                    isShuffle = false;
                    REPEAT.setImageResource(R.drawable.repeat_active);
                    SHUFFLE.setImageResource(R.drawable.shuffle_default);
                }
            }
        });

    }

    /**
     * Runs on every resume. An empty stored end value leads to the free path: hasPremium becomes
     * true, prev and next stop taking clicks and the standard list is fetched. Any other value
     * hides the upgrade button and fetches the premium list. Either task replaces arrayListMusic
     * when it returns.
     */
    private void checkPremium() {
        Premium premium = userLocalStore.getPremiumDetails();

        if(premium.end.equals(null) || premium.end.equals("")){
            hasPremium = true;
            btn_prev.setClickable(false);
            btn_next.setClickable(false);
            new fetchMusic().execute();
        }else{
            hasPremium = false;
            upgrade.setVisibility(View.GONE);
            new fetchMusicPremium().execute();
        }
    }

    /**
     * Loads and starts the song at songIndex without touching counter, so callers update counter
     * themselves. Any index outside the list, including every index on an empty list, returns
     * without changing the player or the labels.
     */
    public void playSong(int songIndex) {
        if (songIndex < 0 || songIndex >= arrayListMusic.size()) {
            return;
        }
        try {
            // reset returns the player to its idle state, which setDataSource requires; without it
            // loading a second song over a prepared one would throw IllegalStateException.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(arrayListMusic.get(songIndex).get("songpath"));
            // the song is fetched off the main thread; the listener starts it once prepared
            mediaPlayer.prepareAsync();
            // The labels change right away, before preparation finishes, so they show the new song
            // while it is still loading.
            String songTitle = arrayListMusic.get(songIndex).get("title");
            String songLyrics = arrayListMusic.get(songIndex).get("lyrics");
            String songArtist = arrayListMusic.get(songIndex).get("artist");
            txt_song_title.setText(songTitle);
            LYRICS.setText(songLyrics);
            ARTIST.setText(songArtist);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs every time the activity comes back to the foreground, so the premium state is read
        // again and the song list is fetched again each time.
        checkPremium();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's native resources; the player cannot be used after this call.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Shows a dialog listing arrayListMusic as it stands when opened; the SimpleAdapter copies id,
     * title, artist and songpath into each row's views, so lyrics are not shown there.
     */
    private void songList() {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.activity_musiclist, null);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(alertLayout);

        ListView sList = alertLayout.findViewById(R.id.music_list);
        ListAdapter adapter = new SimpleAdapter(PlaylistActivity.this, arrayListMusic, R.layout.music_list_layout,
                new String[]{"id", "title", "artist", "songpath" }, new int[]{R.id.music_id, R.id.music_title, R.id.music_artist, R.id.music_path});

        sList.setAdapter(adapter);

        sList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is the index into arrayListMusic, so it goes straight to
                // playSong, and counter is set so next, prev and completion continue from the
                // tapped song.
                playSong(position);
                counter = position;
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
     * Marks the item at ACTIVITY_NUM 3, the fourth menu entry, as checked so the bar shows this
     * screen as the current one.
     */
    private void setupBottomNavigationView(){
        Log.d(TAG, "setupBottomNavigationView: setting up BottomNavigationView");
        BottomNavigationViewEx bottomNavigationViewEx = findViewById(R.id.bottom_nav);
        BottomNavigationViewHelper.setupBottomNavigationView(bottomNavigationViewEx);
        BottomNavigationViewHelper.enableNavigation(this, bottomNavigationViewEx);
        Menu menu = bottomNavigationViewEx.getMenu();
        MenuItem menuItem = menu.getItem(ACTIVITY_NUM);
        menuItem.setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.songs_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the song menu item is handled here; every item is still passed on to the
        // superclass.
        if(item.getItemId() == R.id.menu_song){
            songList();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the purchase dialog; a request starts from the Purchase button only when a payment
     * type is chosen and both text fields are filled.
     */
    private void paymentLogin(){
            LayoutInflater inflater = getLayoutInflater();
            final View alertLayout = inflater.inflate(R.layout.dialog_payment, null);
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setView(alertLayout);

            dialog.setTitle("Payment Method");
            dialog.setMessage("Upgrade to premium for 30days only P99.00. Upgrade NOW.");

            final EditText loginuser = alertLayout.findViewById(R.id.dialog_user);
            final EditText password = alertLayout.findViewById(R.id.dialog_password);
            final RadioGroup radioGroup = alertLayout.findViewById(R.id.rg);


            dialog.setPositiveButton("Purchase", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int selectedRadioButtonID = radioGroup.getCheckedRadioButtonId();
                    // getCheckedRadioButtonId returns -1 when nothing is selected; otherwise the
                    // chosen button's label text is what gets sent as the payment value.
                    if (selectedRadioButtonID != -1) {
                        RadioButton selectedRadioButton = alertLayout.findViewById(selectedRadioButtonID);
                        String selectedRadioButtonText = selectedRadioButton.getText().toString();

                        System.out.println(selectedRadioButtonText + " selected");

                        String user = loginuser.getText().toString();
                        String pword = password.getText().toString();

                        // The logged-in user's nid tells the server whose account the premium
                        // applies to.
                        User user1 = userLocalStore.getLoggedInUser();

                        // Each empty field gets its own error message; only with both filled does
                        // the request start.
                        if(user.isEmpty() && pword.isEmpty()){
                            loginuser.setError("Field is empty");
                            password.setError("Field is empty");
                        }else if(user.isEmpty()){
                            loginuser.setError("Field is empty");
                        }else if(pword.isEmpty()){
                            password.setError("Field is empty");
                        }else{
                            new upgradePremiumRequest(user1.nid, selectedRadioButtonText, user, pword).execute();
                        }

                    } else {
                        Toast.makeText(PlaylistActivity.this, "Choose payment type", Toast.LENGTH_LONG).show();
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
     * Sends the purchase request off the main thread. The progress dialog is shown in onPreExecute
     * on the main thread and dismissed in each status branch of onPostExecute.
     */
    private class upgradePremiumRequest extends AsyncTask<String,String,JSONObject>{

        ProgressDialog progressDialog;
        String nid, payment, user, pass;

        private upgradePremiumRequest(String nid, String payment, String user, String pass) {
            this.nid = nid;
            this.payment = payment;
            this.user = user;
            this.pass = pass;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(PlaylistActivity.this);
            progressDialog.setMessage("Processing. Please wait.");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // The POST fields nid, payment, user and pass come from the constructor; the arguments
            // passed to execute are not read.
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("nid", nid));
            param.add(new BasicNameValuePair("payment", payment));
            param.add(new BasicNameValuePair("user", user));
            param.add(new BasicNameValuePair("pass", pass));

            JSONObject jsonObject = jsonParser.makeHttpRequest("https://songhost.example/moveonapp/" + "new_premium.php", "POST", param);

            Log.d("Details", jsonObject.toString());
            return jsonObject;

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            try {
                // A success value of 0 means the upgrade went through, 1 means a general failure,
                // and any other value is reported as invalid credentials.
                int success = jsonObject.getInt("success");
                if (success == 0) {
                    JSONArray jsonArray1 = jsonObject.getJSONArray("getpremium");
                    // Only the first entry of getpremium is read; its id, start and end are
                    // stored, so the next checkPremium sees a nonempty end and takes the premium
                    // path.
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    String premium_id = jsonObject1.getString("premium_id");
                    String premium_start = jsonObject1.getString("premium_start");
                    String premium_end = jsonObject1.getString("premium_end");

                    Premium premium = new Premium(premium_id, premium_start, premium_end);
                    userLocalStore.storePremiumDetails(premium);

                    upgrade.setVisibility(View.GONE);
                    // The premium list loads at once; hasPremium keeps its value until
                    // checkPremium runs again on the next resume.
                    new fetchMusicPremium().execute();
                    progressDialog.dismiss();
                    Toast.makeText(PlaylistActivity.this, "You are now upgraded to premium. Thank you!.", Toast.LENGTH_LONG).show();
                }else if(success == 1){
                    progressDialog.dismiss();
                    Toast.makeText(PlaylistActivity.this, "Something went wrong.", Toast.LENGTH_LONG).show();
                }else{
                    progressDialog.dismiss();
                    Toast.makeText(PlaylistActivity.this, "Invalid credentials!", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the premium song list; it differs from fetchMusic only in the endpoint it posts to.
     */
    private class fetchMusicPremium extends AsyncTask<String, String, JSONObject> {

        String SERVER_ADDRESS = "http://10.0.2.2/moveonapp/fetch_songpremium.php";

        @Override
        protected JSONObject doInBackground(String... params) {

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // The server receives one fixed field, song=song; the songs come back under songlist
            // when success is 0.
            param.add(new BasicNameValuePair("song", "song"));

            JSONObject jsonObject = jsonParser.makeHttpRequest("http://songhost.example/moveonapp/" + "fetch_songpremium.php", "POST", param);

            Log.d("Details", jsonObject.toString());
            return jsonObject;

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                int success = jsonObject.getInt("success");
                // Any other success value leaves arrayListMusic as it was, so the previous list
                // stays playable.
                if (success == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("songlist");

                    // replace the list loaded on an earlier resume
                    arrayListMusic.clear();
                    // If an entry lacks one of the five keys, getString throws and the loop stops;
                    // since the list was already cleared, only the songs added before that entry
                    // remain.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String id = jsonObject1.getString("song_id");
                        String title = jsonObject1.getString("song_title");
                        String artist = jsonObject1.getString("song_artist");
                        String songpath = jsonObject1.getString("song_path");
                        String lyrics = jsonObject1.getString("song_lyrics");

                        HashMap<String, String> hashMap = new HashMap<String, String>();

                        // These are the keys playSong and the song list adapter read; renaming one
                        // here would blank that field there.
                        hashMap.put("id", id);
                        hashMap.put("title", title);
                        hashMap.put("artist", artist);
                        hashMap.put("songpath", songpath );
                        hashMap.put("lyrics", lyrics);
                        arrayListMusic.add(hashMap);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the standard song list used on the free path, with the same request fields and parsing
     * as fetchMusicPremium but a different endpoint.
     */
    private class fetchMusic extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("song", "song"));

            JSONObject jsonObject = jsonParser.makeHttpRequest("http://songhost.example/moveonapp/" + "fetch_song.php", "POST", param);

            Log.d("Details", jsonObject.toString());
            return jsonObject;

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                int success = jsonObject.getInt("success");
                // As in fetchMusicPremium, a nonzero success keeps the current list, and a
                // malformed entry ends the loop with the earlier songs kept.
                if (success == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("songlist");

                    // replace the list loaded on an earlier resume
                    arrayListMusic.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String id = jsonObject1.getString("song_id");
                        String title = jsonObject1.getString("song_title");
                        String artist = jsonObject1.getString("song_artist");
                        String songpath = jsonObject1.getString("song_path");
                        String lyrics = jsonObject1.getString("song_lyrics");

                        HashMap<String, String> hashMap = new HashMap<String, String>();

                        hashMap.put("id", id);
                        hashMap.put("title", title);
                        hashMap.put("artist", artist);
                        hashMap.put("songpath", songpath );
                        hashMap.put("lyrics", lyrics);
                        arrayListMusic.add(hashMap);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
