/*
 * Single-method callback contract through which a YouTubePlayerView is handed to its implementer.
 */
package com.prisaren.ncertclass8maths.VideoCourse;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public interface AddLifecycleCallbackListener {

    void addLifeCycleCallBack(YouTubePlayerView youTubePlayerView);
}
