/*
 * A SurfaceView that plays one startup ad video through an Android MediaPlayer and reports start,
 * pause, completion and errors to a VideoViewImpl.Callback. setVideoPath or playAsset remembers a
 * source, but playback begins only once the surface exists: surfaceCreated stores the holder and
 * replays that source, and surfaceDestroyed releases the player. Each start releases the old
 * player, builds a fresh one wired to shared listeners, sets the source and prepares
 * asynchronously. The prepared listener then seeks to any position saved by pause, attaches the
 * display and starts.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.jalnoren.plugin.startupview.listen.VideoViewImpl

/**
 * SurfaceView-based video player for the startup ad; playback starts once the surface exists.
 */
class StartupADVideoView : SurfaceView, VideoViewImpl.Controller {

    var callback: VideoViewImpl.Callback? = null

    private var surfaceHolder: SurfaceHolder? = null

    /**
     * This first player gets no listeners; startPlayback releases it and replaces it through
     * createPlayer before any source is set.
     */
    private var mediaPlayer: MediaPlayer? = MediaPlayer()

    /**
     * Set by pause and consumed once in onPrepared. For example, pausing at 4200 ms makes the next
     * prepared player seek to 4200, after which this resets to NO_POSITION.
     */
    private var savedPosition = NO_POSITION
    /**
     * The path and source type are stored even when playback cannot start yet, so that
     * surfaceCreated can replay them.
     */
    private var path = ""
    private var sourceType = SOURCE_PATH

    private lateinit var mContext: Context

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        addHolderCallback()
    }

    /**
     * Because of lazy, a single listener object is shared by every player that createPlayer
     * builds.
     */
    private val onCompletionListener: MediaPlayer.OnCompletionListener by lazy {
        object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                callback?.onVideoComplete()
            }
        }
    }

    private fun createPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setScreenOnWhilePlaying(true)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnCompletionListener(onCompletionListener)
            setOnErrorListener(onErrorListener)
            setOnPreparedListener(onPreparedListener)
            setOnInfoListener(onInfoListener)
        }
    }

    private fun addHolderCallback() {
        holder?.addCallback(surfaceCallback)
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer!!.currentPosition
    }

    override fun getDuration(): Int {
        return mediaPlayer!!.duration
    }

    /**
     * The reference stays set, so the released player remains in mediaPlayer until createPlayer
     * replaces it.
     */
    override fun release() {
        try {
            mediaPlayer?.reset()
            mediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playAsset(path: String) {
        startPlayback(path, SOURCE_ASSET)
    }

    override fun setVideoPath(path: String) {
        startPlayback(path, SOURCE_PATH)
    }

    private fun startPlayback(path: String, sourceType: Int) {
        this.path = path
        this.sourceType = sourceType
        // An empty path or a missing surface only records the request; surfaceCreated starts it
        // later.
        if (TextUtils.isEmpty(path)) return
        if (surfaceHolder == null) return
        // 播放之前先要执行该语句
        release()

        try {
            createPlayer()
            mediaPlayer?.apply {
                when (sourceType) {
                    SOURCE_URL -> {
                        setDataSource(path)
                    }

                    SOURCE_ASSET -> {
                        // Assets are opened as a descriptor with offset and length, and it is
                        // closed once setDataSource has returned.
                        val descriptor: AssetFileDescriptor = mContext.assets.openFd(path)
                        setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                        descriptor.close()
                    }

                    // URL and path sources both go through the same string overload of
                    // setDataSource.
                    SOURCE_PATH -> {
                        setDataSource(path)
                    }

                }
                // This returns at once; onPreparedListener finishes the setup when preparation
                // completes.
                prepareAsync()
            }
        } catch (e: Exception) {
            // illegalStateException, ioException, Exception
            e.printStackTrace()
            // Setup failures are reported with the fixed values 1 and 0, not with codes from the
            // player.
            callback?.onError(mediaPlayer, 1, 0)
        }
    }


    override fun play() {
        try {
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        try {
            mediaPlayer?.apply {
                pause()
                // The position is read after pausing, so the next prepared player resumes at this
                // point.
                savedPosition = currentPosition
                callback?.onVideoPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun isPlaying(): Boolean =
        mediaPlayer!!.isPlaying


    private val onPreparedListener: MediaPlayer.OnPreparedListener by lazy {
        object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                // Only a positive saved position triggers a seek, so a pause at 0 ms is not
                // restored.
                if (savedPosition > 0) {
                    mp?.let {
                        it.seekTo(savedPosition)
                        savedPosition = NO_POSITION
                    }
                }
                mp?.apply {
                    // The display is attached before start so that frames go to this view's
                    // surface.
                    setDisplay(surfaceHolder)
                    start()
                }
            }
        }
    }

    private val onErrorListener: MediaPlayer.OnErrorListener by lazy {
        object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                callback?.onError(mp, what, extra)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true
            }
        }
    }

    private val onInfoListener: MediaPlayer.OnInfoListener by lazy {
        object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // onVideoStart fires when the first frame is rendered, not when preparation
                // finishes.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // video started
                    callback?.onVideoStart()
                }
                return true
            }
        }
    }

    private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceHolder = holder
            // This also restarts the remembered source whenever the surface is recreated.
            startPlayback(path, sourceType)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // The player is released with the surface; a position is resumed later only if pause
            // saved one.
            release()
        }
    }

    companion object {
        const val SOURCE_URL = 1
        const val SOURCE_ASSET = 2
        const val SOURCE_PATH = 3

        const val NO_POSITION = -1
    }
}
