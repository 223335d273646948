// Stand-in for the YouTube Android Player API, written for this project: results of initializing
// against the YouTube app.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
