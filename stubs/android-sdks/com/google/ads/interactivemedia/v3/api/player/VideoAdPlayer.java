// Stand-in for the IMA SDK: a player of video ads, with the callbacks the app relays playback events to.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
    interface VideoAdPlayerCallback {
        void onPlay();

        void onResume();

        void onPause();

        void onEnded();

        void onError();
    }
}
