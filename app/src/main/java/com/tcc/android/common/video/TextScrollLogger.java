/*
 * Logs messages to logcat under the tag ImaExample and, when the views are given, appends them to
 * a TextView and scrolls the ScrollView to the bottom.
 */
package com.tcc.android.common.video;

import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tcc.android.common.media.VideoFragment;

public class TextScrollLogger implements VideoPlayerController.Logger {

    public final TextView logView;
    public final ScrollView scrollView;

    public TextScrollLogger(VideoFragment fragment, TextView logView,
            ScrollView scrollView) {
        this.logView = logView;
        this.scrollView = scrollView;
    }

    @Override
    public void log(String message) {
        Log.i("ImaExample", message);
        if (logView != null) {
            logView.append(message);
        }
        if (scrollView != null) {
            // The scroll is posted so it runs after the appended text has been laid out; scrolling
            // at once could stop short of the new last line.
            scrollView.post(new Runnable() {

                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }
}
