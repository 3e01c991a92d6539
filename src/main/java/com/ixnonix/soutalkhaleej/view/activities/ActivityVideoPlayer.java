/*
 * Plays one uploaded video, streamed over HTTP, in a VideoView with standard media controls.
 * onCreate reads a file id from the intent extras, builds the streaming URL from it and calls
 * PlayVideo. Without extras or an id it only shows an error toast, and nothing plays. The progress
 * wheel stays visible until the player reports a video size.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentUserUploads;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ActivityVideoPlayer extends SuperBaseActivity {

    VideoView videoView;
    String fileID;
    String streamingURL;
    ProgressWheel pbProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = (VideoView) findViewById(R.id.videoView);
        pbProgress = (ProgressWheel) findViewById(R.id.pbProgress);
        pbProgress.setBarColor(ContextCompat.getColor(this, R.color.colorAccent));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fileID = bundle.getString(FragmentUserUploads.CONST_FILE_ID_KEY);
            if (fileID != null) {
                // The base comes from the app.video.url system property, with a built-in default
                // when it is unset, and the id is appended as the fileId query parameter.
                streamingURL = System.getProperty("app.video.url", "http://203.0.113.24") + "/SOG/api/useruploads/Play?fileId=" + fileID;
                PlayVideo();
            } else {
                Toast.makeText(this, getString(R.string.error_unknown_error_occured), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.error_unknown_error_occured), Toast.LENGTH_LONG).show();
        }

    }

    void PlayVideo() {
        Uri uri = Uri.parse(streamingURL);
        videoView.setVideoURI(uri);
        MediaController vidControl = new MediaController(this);
        videoView.setMediaController(vidControl);
        // Playback starts only once the stream is prepared, because setVideoURI alone does not
        // start it.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // The progress wheel is hidden only in this size-change callback, not on prepare,
                // and start() is called again here.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        pbProgress.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });
    }
}
