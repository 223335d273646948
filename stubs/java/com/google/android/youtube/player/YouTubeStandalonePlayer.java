// Stand-in for the YouTube Android Player API, written for this project: builds the intent that
// opens the YouTube app's standalone player for one video, with the extras named below.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    public static final String ACTION_STANDALONE_PLAYER = "com.google.android.youtube.action.STANDALONE_PLAYER";
    public static final String EXTRA_DEVELOPER_KEY = "developer_key";
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_START_TIME_MILLIS = "start_time_millis";
    public static final String EXTRA_AUTOPLAY = "autoplay";
    public static final String EXTRA_LIGHTBOX_MODE = "lightbox_mode";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(ACTION_STANDALONE_PLAYER)
                .setPackage(YOUTUBE_PACKAGE)
                .putExtra(EXTRA_DEVELOPER_KEY, developerKey)
                .putExtra(EXTRA_VIDEO_ID, videoId)
                .putExtra(EXTRA_START_TIME_MILLIS, timeMillis)
                .putExtra(EXTRA_AUTOPLAY, autoplay)
                .putExtra(EXTRA_LIGHTBOX_MODE, lightboxMode);
    }
}
