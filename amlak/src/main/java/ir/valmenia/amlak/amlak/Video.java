/*
 * Shows the video whose address comes in the VIDEOLINK extra, below the TITLELINK and TEXTLINK
 * texts. It adds a media controller and starts playback as soon as the screen is created.
 */
package ir.valmenia.amlak.amlak;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays a listing's video (extra VIDEOLINK) under its title (TITLELINK) and price line (TEXTLINK).
 */
public class Video extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_video);
        ((TextView) findViewById(R.id.tbtitlevideo)).setText(getIntent().getStringExtra("TITLELINK"));
        ((TextView) findViewById(R.id.tbtextvideo)).setText(getIntent().getStringExtra("TEXTLINK"));
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEOLINK")));
        // Playback starts at once; the controller lets the user pause or seek afterwards.
        videoView.start();
    }
}
