/*
 * Declares, inside an otherwise empty class, the Controller contract for driving video playback
 * and the Callback contract that reports playback state changes and MediaPlayer errors.
 */
package com.jalnoren.plugin.startupview.listen

import android.media.MediaPlayer

class VideoViewImpl {
    /**
     * 控制器
     */
    interface Controller {
        fun getCurrentPosition(): Int
        fun getDuration(): Int
        fun isPlaying(): Boolean
        fun pause()
        fun play()
        fun release()
        fun setVideoPath(videoPath: String)
    }

    /**
     * 回调
     */
    interface Callback {
        fun onError(mp: MediaPlayer?, what: Int, extra: Int)
        fun onVideoComplete()
        fun onVideoPause()
        fun onVideoPrepared()
        fun onVideoStart()
        fun onVideoStop()
    }
}
