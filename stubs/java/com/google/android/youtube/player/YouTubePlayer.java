// Stand-in for the YouTube Android Player API, written for this project: the player's listener
// types (no player exists here, so they are never called).
package com.google.android.youtube.player;

public interface YouTubePlayer {
    interface PlaybackEventListener {
        void onBuffering(boolean isBuffering);

        void onPaused();

        void onPlaying();

        void onSeekTo(int newPositionMillis);

        void onStopped();
    }

    interface PlayerStateChangeListener {
        void onAdStarted();

        void onError(ErrorReason errorReason);

        void onLoaded(String videoId);

        void onLoading();

        void onVideoEnded();

        void onVideoStarted();
    }

    enum ErrorReason {
        UNKNOWN
    }
}
