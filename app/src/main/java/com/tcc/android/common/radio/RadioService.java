/*
 * Plays the radio stream with ExoPlayer inside a service, working through a list of stream URLs
 * and reporting player state to the app through local broadcasts. onStartCommand takes audio
 * focus, loads the cached playlist and calls playNextTrack, which takes URLs from the front of the
 * list and builds one player per URL. onPlayerError moves on to the next URL until the list is
 * empty, then stops the service. onPlayerStateChanged records and broadcasts each state and, on
 * the ready state, moves the service to the foreground with a notification. A tick every 10
 * seconds reads the shared playerState to detect stalls, and onDestroy stops that tick and
 * releases the player.
 */
package com.tcc.android.common.radio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.tcc.android.tmw.R;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RadioService extends Service implements Player.EventListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Notification channel id, also passed to the notification builder.
     */
    public static final String NOTIF_ID = "radio-streaming";
    public final IBinder binder = new RadioService.RadioBinder();
    /**
     * Action of every local broadcast this service sends. The SERIVE_MESSAGE extra holds the
     * player state as a string, or "-1" after the last URL fails, or "-2" when the service is
     * destroyed.
     */
    public static final String SERIVE_RESULT = "com.tcc.android.tmw.SERIVE_RESULT";
    public static final String SERIVE_MESSAGE = "com.tcc.android.tmw.SERIVE_MESSAGE";
    public LocalBroadcastManager broadcastManager;
    /**
     * Remaining stream URLs as Strings; playNextTrack removes each one as it is used.
     */
    public List playlist;
    public SimpleExoPlayer player;
    /**
     * Number of consecutive 10-second ticks that found the player buffering.
     */
    public int stallTicks = 0;
    public ScheduledExecutorService scheduler;
    public AudioManager audioManager;
    /**
     * Last state passed to onPlayerStateChanged, read by the stall tick and by forceState.
     */
    public int playerState = Player.STATE_IDLE;

    public RadioService() {
    }

    public class RadioBinder extends Binder {
    }

    /**
     * Does nothing when the playlist is null or empty, so the current player stays as it is. The
     * user agent includes the app title resource.
     */
    public final void playNextTrack() {
        if (this.playlist != null) {
            if (this.playlist.size() > 0) {
                String url = (String)this.playlist.get(0);
                this.playlist.remove(0);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this.getApplicationContext(), Util.getUserAgent(this.getApplicationContext(), "Android (" + this.getResources().getString(R.string.title) + ")"));
                ProgressiveMediaSource mediaSource = (new ProgressiveMediaSource.Factory(dataSourceFactory)).createMediaSource(Uri.parse(url));
                // A new player is built for each track and the previous one is released; listener
                // events always refer to the newest one.
                if (this.player != null) {
                    this.player.release();
                }
                this.player = (new SimpleExoPlayer.Builder(this)).setTrackSelector(new DefaultTrackSelector(this)).build();
                this.player.addListener(this);
                this.player.prepare(mediaSource);
                this.player.setPlayWhenReady(true);
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Re-sends the last recorded state, so a receiver registered after the last change can learn
     * it.
     */
    public void forceState() {
        Intent intent = new Intent(SERIVE_RESULT);
        intent.putExtra(SERIVE_MESSAGE, String.valueOf(this.playerState));
        this.broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        this.audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Stops the stall tick, gives up audio focus and releases the player, then sends "-2" so
        // receivers know playback has ended.
        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
        }

        this.audioManager.abandonAudioFocus(this);
        if (this.player != null) {
            this.player.stop();
            this.player.release();
        }
        Intent intent = new Intent(SERIVE_RESULT);
        intent.putExtra(SERIVE_MESSAGE, "-2");
        this.broadcastManager.sendBroadcast(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Focus is requested on every start command. The playlist is reloaded from the cache and
        // its first URL played only when focus is granted, so a refused request leaves any current
        // player untouched.
        int result = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            this.playlist = Track.readPlayListCache(this.getApplicationContext());
            this.playNextTrack();
        }

        // The scheduler is created only once per service instance, so repeated start commands do
        // not add more ticks.
        if (this.scheduler == null) {
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
            // restart the stream when it stays buffering for too long; each tick runs on the
            // main thread, where the player and its state are used.
            final Runnable tick = new Runnable() {
                @Override
                public void run() {
                    if (RadioService.this.playerState == Player.STATE_BUFFERING) {
                        ++RadioService.this.stallTicks;
                    } else {
                        RadioService.this.stallTicks = 0;
                    }

                    // The tick runs every 10 seconds and any other state resets the count, so two
                    // buffering ticks in a row (10 seconds or more of buffering) restart the
                    // stream from position 0.
                    if (RadioService.this.stallTicks > 1) {
                        RadioService.this.player.seekTo(0L);
                        RadioService.this.player.setPlayWhenReady(true);
                        RadioService.this.stallTicks = 0;
                    }

                }
            };
            // The first tick runs at once. Each tick is handed to the main executor so that it
            // reads playerState and uses the player on the same thread as the listener callbacks.
            this.scheduler.scheduleAtFixedRate(() -> ContextCompat.getMainExecutor(this).execute(tick), 0L, 10L, TimeUnit.SECONDS);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.EventListener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error moves on to the next URL. For example, with two cached URLs, onStartCommand has
        // already used the first; a failure plays the second, and a failure there broadcasts "-1"
        // and stops the service.
        if (this.playlist.size() > 0) {
            this.playNextTrack();
        } else {
            Log.d("TCC", "onPlayerError()");
            Intent intent = new Intent(SERIVE_RESULT);
            intent.putExtra(SERIVE_MESSAGE, "-1");
            this.broadcastManager.sendBroadcast(intent);
            this.stopSelf();
        }

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        this.playerState = playbackState;
        Intent intent = new Intent(SERIVE_RESULT);
        intent.putExtra(SERIVE_MESSAGE, String.valueOf(playbackState));
        this.broadcastManager.sendBroadcast(intent);
        // Only the ready state builds the notification; every other state is only broadcast.
        if (this.playerState == Player.STATE_READY) {
            Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.radio_icon, null);
            // A radio_type of "rbn" picks the rbn icon; "radio" and any other value pick ic_radio.
            int smallIcon = this.getResources().getString(R.string.radio_type).equals("rbn") ? R.drawable.ic_radio_white_rbn_24dp : R.drawable.ic_radio;
            smallIcon = this.getResources().getString(R.string.radio_type).equals("radio") ? R.drawable.ic_radio : smallIcon;
            // Without the large icon drawable no notification is posted and the service does not
            // enter the foreground.
            if (drawable == null) {
                return;
            }

            Bitmap largIcon = ((BitmapDrawable)drawable).getBitmap();
            String channelDescription = this.getString(R.string.radio_name);
            String name = this.getString(R.string.i18n_notif_radio_name) + " Streaming";
            // Notification channels exist only from Android 8.0; creating a channel whose id
            // already exists updates its name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIF_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(channelDescription);
                // The channel has no sound, so posting the notification makes no sound over the
                // stream.
                notificationChannel.setSound(null, null);
                NotificationManager manager = this.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(notificationChannel);
            }

            // Tapping the notification opens RadioActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, RadioActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder playBuilder = (new NotificationCompat.Builder(this, NOTIF_ID))
                .setSmallIcon(smallIcon)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(ContextCompat.getColor(this.getApplicationContext(), R.color.tmw_background))
                .setLargeIcon(largIcon)
                .setWhen(0L)
                    .setContentTitle(this.getResources().getString(R.string.radio_name))
                .setContentIntent(pendingIntent);

            // The notification id is fixed, so each later ready state replaces the same
            // notification instead of adding one. Each ready state also sends a play analytics
            // event with the radio name.
            this.startForeground(9999, playBuilder.build());
            com.tcc.android.common.Util.sendGAEvent(this.getApplication(), "radio", "play", channelDescription);
        }

    }

    @Override
    public void onStaticMetadataChanged(List list) {
        Player.EventListener.super.onStaticMetadataChanged(list);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.EventListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Transient loss pauses, ducking halves the volume and permanent loss stops the service.
        // Regaining focus resumes playback at full volume, which also undoes a duck.
        if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            this.player.setPlayWhenReady(false);
        } else if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            this.player.setVolume(0.5f);
        } else if (i == AudioManager.AUDIOFOCUS_LOSS) {
            this.stopSelf();
        } else if (i == AudioManager.AUDIOFOCUS_GAIN) {
            this.player.setPlayWhenReady(true);
            this.player.setVolume(1.0f);
        }

    }
}
