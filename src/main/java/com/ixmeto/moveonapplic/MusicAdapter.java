/*
 * Adapter that turns a list of Song into list rows, each showing the song's title and artist.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//the rows of MusicList's song list; each row is tagged with its position for songPicked
public class MusicAdapter extends BaseAdapter {

    /**
     * The list passed in is kept by reference, so later changes to it appear once the adapter is
     * notified.
     */
    private ArrayList<Song> songs;
    private LayoutInflater songInf;

    public MusicAdapter(Context c, ArrayList<Song> theSongs) {
        songs = theSongs;
        songInf = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int i) {
        return songs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call. attachToRoot is false so that the ListView adds
        // the row itself.
        View row = songInf.inflate(R.layout.music_list_layout, parent, false);
        Song currSong = songs.get(position);
        ((TextView) row.findViewById(R.id.music_title)).setText(currSong.getTitle());
        ((TextView) row.findViewById(R.id.music_artist)).setText(currSong.getArtist());
        // The tag is the row's position, boxed as an Integer, and a click handler can read it back
        // with getTag.
        row.setTag(position);
        return row;
    }
}
