/*
 * Immutable record of one song: its id, title, artist, the path MusicService plays from, and its
 * lyrics. The id has no getter, so only the four strings can be read back.
 */
package com.ixmeto.moveonapplic;

public class Song {
    private long id;
    private String title;
    private String artist;
    private String path;
    private String lyrics;

    public Song(long id, String title, String artist, String path, String lyrics){
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.lyrics = lyrics;
    }

    public String getTitle(){
        return this.title;
    }

    public String getArtist(){
        return this.artist;
    }

    public String getPath(){
        return this.path;
    }

    public String getLyrics(){
        return this.lyrics;
    }
}
