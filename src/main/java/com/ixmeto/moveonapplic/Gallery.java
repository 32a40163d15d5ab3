/*
 * Holds a gallery image's likes value and image as strings, both set by the constructor and read
 * through getters.
 */
package com.ixmeto.moveonapplic;

public class Gallery {
    private String id;
    private String likes;
    private String image;

    public Gallery(String likes, String image){
        this.likes = likes;
        this.image = image;
    }

    public String getImage(){
        return this.image;
    }

    public String getLikes(){
        return this.likes;
    }
}
