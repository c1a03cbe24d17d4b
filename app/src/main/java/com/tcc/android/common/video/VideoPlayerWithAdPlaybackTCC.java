package com.tcc.android.common.video;

import android.view.View;

/**
 * Variant whose relay records that the content has played to the end.
 */
public class VideoPlayerWithAdPlaybackTCC extends VideoPlayerWithAdPlayback {

    /**
     * Assigned only after the super constructor has already built the relay.
     */
    public boolean contentCompleted = false;

    public VideoPlayerWithAdPlaybackTCC(VideoPlayer videoPlayer, View loadingView) {
        super(videoPlayer, loadingView);
    }

    @Override
    public VideoPlayer.PlayerCallback createRelay() {
        return new TccAdPlaybackEventRelay(this);
    }
}
