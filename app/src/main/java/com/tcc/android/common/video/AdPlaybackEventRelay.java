/*
 * Forwards playback events from the VideoPlayer to the ad SDK's callbacks while an ad is shown,
 * and reports the end of content playback when no ad is shown. The relay holds the
 * VideoPlayerWithAdPlayback and reads its isAdDisplayed flag, adCallbacks list, loadingView and
 * onContentCompleteListener at each event, so their current values decide where each event goes.
 */
package com.tcc.android.common.video;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * The PlayerCallback to be registered to the VideoPlayer. Helps to relay ad playback events
 * to the SDK's callbacks.
 */
public class AdPlaybackEventRelay implements VideoPlayer.PlayerCallback {

    public final VideoPlayerWithAdPlayback player;

    public AdPlaybackEventRelay(VideoPlayerWithAdPlayback player) {
        this.player = player;
    }

    @Override
    public void onPlay() {
        // Events that arrive while content rather than an ad is playing are dropped; the same
        // check guards resume, pause and error.
        if (player.isAdDisplayed) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : player.adCallbacks) {
                callback.onPlay();
            }
        }
    }

    @Override
    public void onResume() {
        if (player.isAdDisplayed) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : player.adCallbacks) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (player.isAdDisplayed) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : player.adCallbacks) {
                callback.onPause();
            }
        }
    }

    @Override
    public void onPrepared() {
        // Hides the loading view as soon as any media is prepared, ad or content alike.
        player.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCompleted() {
        if (player.isAdDisplayed) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : player.adCallbacks) {
                callback.onEnded();
            }
        } else {
            // Content finished: the listener is optional and is skipped when null.
            if (player.onContentCompleteListener != null) {
                player.onContentCompleteListener.onContentComplete();
            }
        }
    }

    @Override
    public void onError() {
        if (player.isAdDisplayed) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : player.adCallbacks) {
                callback.onError();
            }
        }
    }
}
