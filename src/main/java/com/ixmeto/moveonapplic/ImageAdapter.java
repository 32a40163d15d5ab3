/*
 * A grid or gallery adapter that serves a fixed list of 25 drawable resource IDs, one view per
 * position. The count is the array length, getItem returns the boxed resource ID, and getView
 * inflates a fresh gallery_layout for each position and sets its image from the same array.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter
{
    /**
     * Array order is display order, so position 0 shows ins1 and position 24 shows ins25.
     */
    public Integer[] inspirational = {
            R.drawable.ins1,
            R.drawable.ins2,
            R.drawable.ins3,
            R.drawable.ins4 ,
            R.drawable.ins5,
            R.drawable.ins6,
            R.drawable.ins7,
            R.drawable.ins8,
            R.drawable.ins9,
            R.drawable.ins10,
            R.drawable.ins11,
            R.drawable.ins12,
            R.drawable.ins13,
            R.drawable.ins14,
            R.drawable.ins15,
            R.drawable.ins16,
            R.drawable.ins17,
            R.drawable.ins18,
            R.drawable.ins19,
            R.drawable.ins20,
            R.drawable.ins21,
            R.drawable.ins22,
            R.drawable.ins23,
            R.drawable.ins24,
            R.drawable.ins25,

    };

    private Context context;

    public ImageAdapter(Context context)
    {
        this.context = context;
    }


    @Override
    public int getCount()
    {
        return inspirational.length;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the drawable resource ID as an Integer; a position outside 0 to 24 throws
        // ArrayIndexOutOfBoundsException.
        return inspirational[i];
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false keeps the parent's layout params but leaves
        // attaching the row to the adapter view.
        View vi = layoutInflater.inflate(R.layout.gallery_layout, viewGroup, false);
        ImageView gallerImage = vi.findViewById(R.id.gallery_image);
        gallerImage.setImageResource(inspirational[i]);

        return vi;
    }
}
