/*
 * ImageAdapter whose constructor replaces the inspirational array with three meme drawables after
 * the base constructor has run.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;

//the funny memes of the gallery
public class ImageAdapter2 extends ImageAdapter
{
    public ImageAdapter2(Context context)
    {
        super(context);
        inspirational = new Integer[]{ R.drawable.meme1, R.drawable.meme2, R.drawable.meme3 };
    }
}
