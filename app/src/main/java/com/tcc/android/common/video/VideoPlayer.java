/*
 * SurfaceView that owns one SimpleExoPlayer at a time. setVideoPath must come first: it releases
 * any earlier player, builds a new one drawing on this surface and prepares the URL. play and
 * pause then toggle playWhenReady and notify every callback. ExoPlayer's ready, ended and error
 * events are forwarded as onPrepared, onCompleted and onError. The started flag makes the first
 * play report onPlay and later ones report onResume.
 */
package com.tcc.android.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Surface that plays one URL with ExoPlayer and reports play, pause, resume, ready, end and error
 * to the registered callbacks.
 */
public class VideoPlayer extends SurfaceView implements Player.Listener {

    public interface PlayerCallback {
        void onPlay();
        void onPause();
        void onResume();
        void onCompleted();
        void onError();
        void onPrepared();
    }

    public final List<PlayerCallback> callbacks = new ArrayList<>();
    public SimpleExoPlayer player;
    /**
     * Reset by setVideoPath; set by the first play on that path.
     */
    public boolean started = false;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPlayerCallback(PlayerCallback callback) {
        callbacks.add(callback);
    }

    public void setVideoPath(String url) {
        // Releasing first keeps only one player attached to this surface.
        release();
        started = false;
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.setVideoSurfaceView(this);
        player.addListener(this);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    public void play() {
        // play and pause dereference player, so calling them before setVideoPath or after release
        // throws a NullPointerException.
        player.setPlayWhenReady(true);
        for (PlayerCallback callback : callbacks) {
            if (started) {
                callback.onResume();
            } else {
                callback.onPlay();
            }
        }
        // Set after the loop, so every callback gets onPlay on the first call, not only the first
        // callback.
        started = true;
    }

    public void pause() {
        player.setPlayWhenReady(false);
        for (PlayerCallback callback : callbacks) {
            callback.onPause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Nulling the field makes a second release a no-op.
            player = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        for (PlayerCallback callback : callbacks) {
            // Idle and buffering states are not forwarded. READY can come again after rebuffering,
            // so onPrepared may fire more than once.
            if (state == Player.STATE_READY) {
                callback.onPrepared();
            }
            if (state == Player.STATE_ENDED) {
                callback.onCompleted();
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        for (PlayerCallback callback : callbacks) {
            callback.onError();
        }
    }
}
