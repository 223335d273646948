// Stand-in for the YouTube Android Player API, written for this project: the base activity of
// player screens, here a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
