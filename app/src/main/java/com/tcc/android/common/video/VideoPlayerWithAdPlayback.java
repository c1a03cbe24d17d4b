package com.tcc.android.common.video;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a VideoPlayer with the ad SDK's callbacks; isAdDisplayed tells whether the player shows
 * an ad or the content, and the loading view stays until the media is ready.
 */
public class VideoPlayerWithAdPlayback {

    public interface OnContentCompleteListener {
        void onContentComplete();
    }

    public final VideoPlayer videoPlayer;
    public final View loadingView;
    public final List<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<>();
    public boolean isAdDisplayed = false;
    public OnContentCompleteListener onContentCompleteListener;

    public VideoPlayerWithAdPlayback(VideoPlayer videoPlayer, View loadingView) {
        this.videoPlayer = videoPlayer;
        this.loadingView = loadingView;
        // createRelay runs during this constructor. A subclass override therefore runs before the
        // subclass's own field initializers.
        videoPlayer.addPlayerCallback(createRelay());
    }

    public VideoPlayer.PlayerCallback createRelay() {
        return new AdPlaybackEventRelay(this);
    }

    public void playContent(String url) {
        // Cleared before loading, so callbacks for the new media are treated as content.
        isAdDisplayed = false;
        videoPlayer.setVideoPath(url);
        videoPlayer.play();
    }
}
