/*
 * Relays playback events from the VideoPlayer to the ad SDK's callbacks for a
 * VideoPlayerWithAdPlaybackTCC, reading the player's isAdDisplayed flag and adCallbacks list at
 * each event. Play, resume, pause, completion and error reach every registered ad callback only
 * while an ad is displayed. Otherwise they are ignored, except completion, which signals the
 * content-complete listener and sets the player's contentCompleted flag.
 */
package com.tcc.android.common.video;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * The PlayerCallback to be registered to the VideoPlayer. Helps to relay ad playback events
 * to the SDK's callbacks.
 * When the content itself completes, the player is also marked as completed.
 */
public class TccAdPlaybackEventRelay implements VideoPlayer.PlayerCallback {

    public final VideoPlayerWithAdPlaybackTCC player;

    public TccAdPlaybackEventRelay(VideoPlayerWithAdPlaybackTCC player) {
        this.player = player;
    }

    @Override
    public void onPlay() {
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

    /**
     * Unlike AdPlaybackEventRelay, preparation changes no view state here.
     */
    @Override
    public void onPrepared() {
        // nothing
    }

    @Override
    public void onCompleted() {
        if (player.isAdDisplayed) {
            for (VideoAdPlayer.VideoAdPlayerCallback callback : player.adCallbacks) {
                callback.onEnded();
            }
        } else {
            if (player.onContentCompleteListener != null) {
                player.onContentCompleteListener.onContentComplete();
            }
            // Set after the listener runs, and also when none is registered, so contentCompleted
            // turns true every time content playback ends.
            player.contentCompleted = true;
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
