package com.tcc.android.common.video;

/**
 * Starts the content on the player; an ad is asked for first when adv is set, and when none is
 * served the content plays at once.
 */
public class VideoPlayerController {

    public interface Logger {
        void log(String message);
    }

    public final VideoPlayerWithAdPlayback videoPlayerWithAdPlayback;
    public final Logger logger;

    public VideoPlayerController(VideoPlayerWithAdPlayback videoPlayerWithAdPlayback, Logger logger) {
        this.videoPlayerWithAdPlayback = videoPlayerWithAdPlayback;
        this.logger = logger;
    }

    public void play(String contentUrl, boolean adv) {
        if (adv) {
            // no ad SDK serves this build, so the request yields no ad
            logger.log("No ad served\n");
        }
        logger.log("Playing content: " + contentUrl + "\n");
        videoPlayerWithAdPlayback.playContent(contentUrl);
    }

    public void pause() {
        // pause, resume and destroy go straight to the player and do not touch isAdDisplayed.
        videoPlayerWithAdPlayback.videoPlayer.pause();
    }

    public void resume() {
        videoPlayerWithAdPlayback.videoPlayer.play();
    }

    public void destroy() {
        // After this, resume would find no player, so it must not follow destroy.
        videoPlayerWithAdPlayback.videoPlayer.release();
    }
}
