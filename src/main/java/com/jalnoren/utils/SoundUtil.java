/*
 * Plays a raw resource once on a fresh MediaPlayer that releases itself on completion. Any failure
 * is logged and reported as false.
 */
package com.jalnoren.utils;

import android.media.MediaPlayer;

import com.jalnoren.app.App;

/**
 * 描述：短音效播放（raw 资源），播完释放
 */
public class SoundUtil {

    private static final SoundUtil instance = new SoundUtil();

    public static SoundUtil get() {
        return instance;
    }

    /**
     * 播放 raw 音效
     *
     * @param rawId raw 资源 id
     * @return 是否开始播放
     */
    public boolean playEffect(int rawId) {
        try {
            // MediaPlayer.create returns an already prepared player, or null when the resource
            // cannot be loaded.
            MediaPlayer player = MediaPlayer.create(App.get(), rawId);
            if (player == null) {
                return false;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each effect owns its own player, so releasing it here frees that effect's
                    // resources without affecting others that are playing.
                    mp.release();
                }
            });
            player.start();
            return true;
        } catch (Exception e) {
            BBLogUtil.e("SoundUtil", "playEffect " + e.getMessage());
            return false;
        }
    }
}
