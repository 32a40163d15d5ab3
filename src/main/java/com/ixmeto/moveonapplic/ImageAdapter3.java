/*
 * ImageAdapter whose constructor replaces the inspirational array with three motivational
 * drawables after the base constructor has run.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;

//the motivational pictures of the gallery
public class ImageAdapter3 extends ImageAdapter
{
    public ImageAdapter3(Context context)
    {
        super(context);
        inspirational = new Integer[]{ R.drawable.mot1, R.drawable.mot2, R.drawable.mot3 };
    }
}
