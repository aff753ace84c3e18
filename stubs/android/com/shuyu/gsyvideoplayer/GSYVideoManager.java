// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the shared manager; one video plays at a time.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {

    private static GSYVideoView sCurrent;

    /** Stops and releases whatever video is playing. */
    public static void releaseAllVideos() {
        if (sCurrent != null) {
            GSYVideoView current = sCurrent;
            sCurrent = null;
            current.onVideoReset();
        }
    }

    /** Called by a player that starts: the one playing before it is released. */
    public static void setCurrent(GSYVideoView view) {
        if (sCurrent != null && sCurrent != view) {
            sCurrent.onVideoReset();
        }
        sCurrent = view;
    }

    /** Called by a player that is released. */
    public static void clearCurrent(GSYVideoView view) {
        if (sCurrent == view) {
            sCurrent = null;
        }
    }
}
