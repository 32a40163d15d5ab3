/*
 * Gallery screen that reuses GalleryActivity, swapping in ImageAdapter3's pictures and sending the
 * type tag "2".
 */
package com.ixmeto.moveonapplic;

//the motivational pictures
public class GalleryMotivational extends GalleryActivity {
    @Override
    protected ImageAdapter getImageAdapter() {
        return new ImageAdapter3(this);
    }

    @Override
    protected String getImageType() {
        return "2";
    }
}
