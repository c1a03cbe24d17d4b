/*
 * Wires a full-screen player on create. The VideoPlayer view and the loading view are wrapped in
 * VideoPlayerWithAdPlayback, and a VideoPlayerController that logs to Logcat under "TCC" drives
 * it. The lifecycle then maps stop to pause, restart to resume and destroy to release.
 */
package com.tcc.android.common.video;

import android.os.Bundle;
import android.util.Log;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

/**
 * Plays the video of the extra "url_video" full screen; "adv" asks for an ad before it, and
 * "pagina" and "url_desc" go with the screen's banner request.
 */
public class VideoActivity extends TCCActionBarActivity {

    public VideoPlayerController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);

        initToolbar(savedInstanceState);

        // Extras must be present: getExtras returns null when the intent carries none, and the
        // next line would then throw.
        Bundle extras = getIntent().getExtras();
        String urlVideo = extras.getString("url_video");

        VideoPlayerWithAdPlayback playback = new VideoPlayerWithAdPlayback((VideoPlayer) findViewById(R.id.video_player), findViewById(R.id.loading));
        controller = new VideoPlayerController(playback, new VideoPlayerController.Logger() {
            @Override
            public void log(String message) {
                Log.d("TCC", message);
            }
        });
        controller.play(urlVideo, extras.getBoolean("adv"));

        loadBanner320x50(extras.getString("pagina"), extras.getString("url_desc"));

        Util.sendGAScreenName(getApplication(), "/video/" + urlVideo);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so this resume always follows a pause. VideoPlayer
        // reports it to callbacks as onResume, not onPlay.
        controller.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player field is null, so the controller must not be used again.
        controller.destroy();
    }
}
