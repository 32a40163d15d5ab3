/*
 * An ArrayAdapter that builds music category rows from parallel arrays of names and drawable IDs.
 * The row count comes from the names array given to the superclass, and getView inflates a new row
 * for each position.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MusicCategoriesAdapter extends ArrayAdapter<String>
{
    private Context context;
    private String[] categoriesName;
    private int[] categoriesImage;

    public MusicCategoriesAdapter(Context context, String[] categoriesName, int [] categoriesImage)
    {
        // Because the names go to the superclass, getCount equals categoriesName.length, so
        // categoriesImage must be at least that long.
        super(context, R.layout.music_category_layout, categoriesName);
        this.context = context;
        this.categoriesName = categoriesName;
        this.categoriesImage = categoriesImage;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the attachToRoot flag is ignored and the inflated row itself is
        // returned, so the layout params in the row's XML root are not applied.
        View rowView = layoutInflater.inflate(R.layout.music_category_layout, null, true);
        TextView title = rowView.findViewById(R.id.mcl_title);
        ImageView image = rowView.findViewById(R.id.mcl_image);
        title.setText(categoriesName[position]);
        image.setImageResource(categoriesImage[position]);


        return rowView;
    }
}
