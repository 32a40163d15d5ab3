/*
 * Gallery screen that reuses GalleryActivity with ImageAdapter2's pictures and the type tag "3".
 */
package com.ixmeto.moveonapplic;

//the funny memes
public class GalleryFunnyMemes extends GalleryActivity {
    @Override
    protected ImageAdapter getImageAdapter() {
        return new ImageAdapter2(this);
    }

    @Override
    protected String getImageType() {
        return "3";
    }
}
