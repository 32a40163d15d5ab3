/*
 * Turns each ForumObject into a row of forum_comment_layout for the comment list in ForumComment.
 * getView inflates a new row on every call, without reusing convertView. It rewrites the stored
 * date into a readable form and decodes the image field from Base64 into a bitmap.
 */
package com.ixmeto.moveonapplic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ForumCommentAdapter extends ArrayAdapter<ForumObject> {
    private Activity context;
    /**
     * Points at the same list passed to super, so when ForumComment refills that list the
     * adapter's contents change too.
     */
    ArrayList<ForumObject> data = null;
    LayoutInflater inflater;

    public ForumCommentAdapter(Activity context, int resource, ArrayList<ForumObject> clist) {
        super(context, resource, clist);
        this.context = context;
        this.data = clist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.forum_comment_layout, parent, false);
        // getItem reads from the list given to the ArrayAdapter constructor.
        ForumObject alist = getItem(position);

        TextView tId = row.findViewById(R.id.fcl_id);
        TextView tName = row.findViewById(R.id.fcl_name);
        TextView tComment = row.findViewById(R.id.fcl_comment);
        TextView tDate = row.findViewById(R.id.fcl_date);
        ImageView cImage = row.findViewById(R.id.fcl_image);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input pattern uses a 24-hour hour (HH); the output uses a 12-hour hour (hh) with an
        // AM/PM marker, a short weekday and a short month name.
        SimpleDateFormat post = new SimpleDateFormat("EEE, d MMM yyyy hh:mm aaa");
        Calendar cal = Calendar.getInstance();
        // If the date string does not match the input pattern, cal keeps the current time from
        // getInstance, so the row shows the moment it was drawn.
        try {
            cal.setTime(sdf.parse(alist.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = post.format(cal.getTime());

        tId.setText(alist.getId());
        tName.setText(alist.getName());
        tComment.setText(alist.getPost());
        tDate.setText(formattedDate);

        // The image field is expected to be Base64-encoded image bytes. If the bytes are not a
        // decodable image, decodeByteArray returns null and the ImageView shows nothing.
        byte[] decodedString = Base64.decode(alist.getImage(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        cImage.setImageBitmap(decodedByte);
        return row;
    }

}
