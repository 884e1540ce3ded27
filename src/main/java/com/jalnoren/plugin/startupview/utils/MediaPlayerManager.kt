/*
 * Wraps one lazily created MediaPlayer that plays media from an HTTP URL, an app asset or a file
 * path. It reports when video rendering starts and when playback completes through an optional
 * Callback. Each play call goes through playSource, which stops any current playback, resets, sets
 * the source, prepares synchronously and starts, printing and swallowing any exception. pause and
 * resume are paired through the resumePending flag. release stops and frees the player.
 */
package com.jalnoren.plugin.startupview.utils

import android.media.MediaPlayer
import android.text.TextUtils
import com.jalnoren.app.App

class MediaPlayerManager{

    enum class DataSourceType{
        HTTP,ASSET,FILE;
    }

    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            isLooping = false

            // replaced by the callback listener set below
            setOnCompletionListener {
                it.stop()
                it.reset()
            }

            setOnPreparedListener {  }

            // Only the rendering-start event reaches callback.onStart. Returning true marks every
            // info event as handled.
            setOnInfoListener { mp, what, extra ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    callback?.onStart()
                }
                true
            }

            // On completion only callback.onComplete runs. The player stays completed until the
            // next playSource resets it.
            setOnCompletionListener {
                callback?.onComplete()
            }
        }
    }

    fun playUrl(url: String) {
        playSource(DataSourceType.HTTP,url);
    }

    fun playAsset(assetName: String) {
        playSource(DataSourceType.ASSET,assetName)
    }

    fun playFile(filePath: String) {
        playSource(DataSourceType.FILE,filePath)
    }

    private fun playSource(dataSourceType: DataSourceType,dataSourcePath: String) {
        // An empty path returns before the player is touched.
        if (TextUtils.isEmpty(dataSourcePath)) return
        try {
            mediaPlayer?.apply {
                if (isPlaying) {
                    stop()
                }
                // reset returns the player to the idle state, the only state in which
                // setDataSource is accepted.
                reset()

                when(dataSourceType){
                    DataSourceType.ASSET->{
                        val assetFileDescriptor = App.get().assets.openFd(dataSourcePath)
                        // The start offset and length pick out this asset's bytes within the
                        // opened descriptor.
                        setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
                        assetFileDescriptor.close()
                    }
                    DataSourceType.HTTP->{
                        setDataSource(dataSourcePath)
                    }
                    DataSourceType.FILE->{
                        setDataSource(dataSourcePath)
                    }
                }

                // prepare blocks the calling thread until the source is ready, including network
                // buffering for HTTP. A failure goes to the catch below and nothing plays.
                prepare()
                start()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Set only when pause really paused a playing player. Example: pause while idle leaves it
     * false, so a later resume does nothing.
     */
    private var resumePending = false

    fun setLooping(looping: Boolean) {
        mediaPlayer?.isLooping = looping
    }

    fun pause() {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    it.pause()
                    resumePending = true
                }
            }catch (e:IllegalStateException){
                e.printStackTrace()
            }
        }
    }

    fun resume() {
        mediaPlayer?.let {
            try {
                if(resumePending){
                    it.start()
                    resumePending = false
                }
            }catch (e:IllegalStateException){
                e.printStackTrace()
            }
        }
    }

    fun release() {
        try {
            mediaPlayer?.let {
                it.stop()
                // An IllegalStateException from stop or release is printed, not thrown.
                it.release()
            }
        }catch (e:IllegalStateException){
            e.printStackTrace()
        }

    }

    fun isPlaying(): Boolean {
        // Reads the lazy player directly, so calling this first creates the player.
        return mediaPlayer.isPlaying
    }

    interface Callback {

        fun onStart()

        fun onComplete()
    }

    /**
     * Read each time an event fires, so setting or replacing it later affects subsequent events.
     * When it is null, events are ignored.
     */
    var callback: Callback? = null
}
