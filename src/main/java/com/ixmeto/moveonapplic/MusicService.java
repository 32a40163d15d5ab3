/*
 * Bound service that wraps one MediaPlayer around a song list and a current position. A client
 * binds, gets the instance through MusicBinder.getService, and then must call setList before any
 * play or song getter, because those read songs without checking it. playSong starts asynchronous
 * preparation, and the prepared listener set in onCreate starts playback. playNext and playPrev
 * move the position, in order or at random, before calling playSong.
 */
package com.ixmeto.moveonapplic;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

//plays the songs of MusicList, which binds to it
public class MusicService extends Service {

    private MediaPlayer player;
    private ArrayList<Song> songs;
    /**
     * Index into songs of the current song. setSong stores it unchecked, so a bad index fails only
     * later, inside playSong or a getter.
     */
    private int songPosn;
    private boolean shuffle = false;
    private Random rand;
    private final IBinder musicBind = new MusicBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        songPosn = 0;
        rand = new Random();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Every playSong ends here once preparation finishes, so playback starts without any
        // further call.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    public class MusicBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    public void setList(ArrayList<Song> theSongs) {
        songs = theSongs;
    }

    public void setSong(int songIndex) {
        songPosn = songIndex;
    }

    public void playSong() {
        // reset puts the player back in its idle state, which setDataSource requires whether or
        // not a song was playing. Any failure, including a null list or an out-of-range index, is
        // caught and only logged.
        player.reset();
        try {
            player.setDataSource(songs.get(songPosn).getPath());
            // the song is fetched off the main thread; the listener starts it once prepared
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MUSIC SERVICE", "Error playing the song", e);
        }
    }

    public void go() {
        player.start();
    }

    public void pausePlayer() {
        player.pause();
    }

    public boolean isPng() {
        return player.isPlaying();
    }

    public int getDur() {
        return player.getDuration();
    }

    public int getPosn() {
        return player.getCurrentPosition();
    }

    public void seek(int posn) {
        player.seekTo(posn);
    }

    public void playNext() {
        // In order, the position wraps around: with three songs, next from 2 goes to 0 and
        // previous from 0 goes to 2. Shuffle picks any index, possibly the current one again, and
        // throws on an empty list.
        if (shuffle) {
            songPosn = rand.nextInt(songs.size());
        } else if (++songPosn >= songs.size()) {
            songPosn = 0;
        }
        playSong();
    }

    public void playPrev() {
        if (shuffle) {
            songPosn = rand.nextInt(songs.size());
        } else if (--songPosn < 0) {
            songPosn = songs.size() - 1;
        }
        playSong();
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle() {
        shuffle = !shuffle;
    }

    public String getSongTitle() {
        return songs.get(songPosn).getTitle();
    }

    public String getSongArtist() {
        return songs.get(songPosn).getArtist();
    }

    public String getSongLyrics() {
        return songs.get(songPosn).getLyrics();
    }
}
