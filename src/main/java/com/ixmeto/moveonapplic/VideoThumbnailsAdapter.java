/*
 * Feeds a list-style view a fixed array of remote video URLs, one row per URL, showing the URL
 * text and a frame taken from that video. getCount and getItem index straight into videoUrl.
 * getView inflates gallery_layout for the row, then hands the URL to a background task that calls
 * retriveVideoFrameFromVideo. The task's bitmap is set on that row's ImageView when it finishes,
 * so the image appears after the row is already shown.
 */
package com.ixmeto.moveonapplic;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

//this is an adapter class to display thumbnails of videos from URL
public class VideoThumbnailsAdapter extends BaseAdapter{

    /**
     * The array length sets the row count, and row i shows videoUrl[i].
     */
    public String[] videoUrl = { "http://media-host.example/Videos/Forgive,%20Accept%20and%20Move%20On.mp4",
    "http://media-host.example/Videos/How%20To%20Move%20On..mp4","http://media-host.example/Videos/The%20Best%20Revenge%20Is%20Letting%20Go%20&%20Moving%20On%20With%20Your%20Life%20(Inspirational%20Speech).mp4",};

    private Context context;

    public VideoThumbnailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return videoUrl.length;
    }

    @Override
    public Object getItem(int i) {
        return videoUrl[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh row on each call; passing false uses viewGroup only for layout
        // parameters and leaves attaching to the list.
        view = inflater.inflate(R.layout.gallery_layout, viewGroup, false);
        // Declared final so the anonymous task can capture it and set the bitmap from
        // onPostExecute on the main thread.
        final ImageView galleryImage = view.findViewById(R.id.gallery_image);
        TextView vurl = view.findViewById(R.id.gallery_vurl);
        vurl.setText(videoUrl[i]);
        // Frame extraction runs off the main thread, for every row. If it fails, the row
        // still shows its URL but has no image.
        new AsyncTask<String, String, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... urls) {
                try {
                    return retriveVideoFrameFromVideo(urls[0]);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap from a failed extraction leaves the image view empty.
                galleryImage.setImageBitmap(bitmap);
            }
        }.execute(videoUrl[i]);
        return view;
    }

    /**
     * Opens the remote source and takes a frame with getFrameAtTime() without a time argument,
     * letting the retriever pick the position.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable
    {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload taking a header map exists only from API 14; the empty map adds no
            // request headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            return bitmap;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Callers see only this Throwable with the cause's message appended; the original
            // exception is printed here but not chained.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ e.getMessage());

        }
        finally
        {
            // The retriever is null only when its constructor threw; otherwise release frees it on
            // both the success path and the failure path.
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }
    }
}
