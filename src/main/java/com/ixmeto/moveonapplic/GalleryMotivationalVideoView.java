/*
 * Plays the URL passed as "videoURL" in landscape, with standard media controls anchored to the
 * VideoView. The spinner is hidden and playback starts only once the player reports it is
 * prepared.
 */
package com.ixmeto.moveonapplic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class GalleryMotivationalVideoView extends AppCompatActivity {
    private VideoView videoview;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        videoview = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.video_progress);
        Intent intent = getIntent();
        // Any exception while building the controller or setting the URI, including a missing
        // extra, is logged; the focus request and prepared listener still run afterwards.
        try {
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoview);

            Uri video = Uri.parse(intent.getStringExtra("videoURL"));
            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        videoview.requestFocus();
        // Playback starts in onPrepared because a streamed URI has to buffer first; calling start
        // earlier would not wait for that.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoview.start();
            }
        });
    }
}
