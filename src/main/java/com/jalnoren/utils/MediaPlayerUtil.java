/*
 * Plays asset sounds on MediaPlayer instances kept in an id-keyed table by one shared instance,
 * and ties them to the host's lifecycle. onPause pauses whatever is playing and records those ids.
 * onResume restarts only the recorded ids. onDestory releases everything. All methods are
 * synchronized on the instance, so the table, the pause record and nextId change under one lock.
 */
package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.SparseArray;

import com.jalnoren.app.App;

/**
 * 原生音效播放（assets 中的声音文件），随宿主 Activity 暂停/恢复/销毁
 */
public class MediaPlayerUtil {

    private static final MediaPlayerUtil instance = new MediaPlayerUtil();

    private final SparseArray<MediaPlayer> players = new SparseArray<>();
    private final SparseArray<Boolean> pausedByHost = new SparseArray<>();
    private int nextId = 1;

    public static MediaPlayerUtil getInstance() {
        return instance;
    }

    /**
     * 播放 assets 中的声音
     *
     * @return 声音 id，失败为 -1
     */
    public synchronized int playSound(String assetPath, boolean loop) {
        final MediaPlayer player = new MediaPlayer();
        // A failure in opening, preparing or starting releases the new player and returns -1
        // before an id is assigned.
        try (AssetFileDescriptor fd = App.get().getAssets().openFd(assetPath)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            return -1;
        }
        // Ids start at 1 and only grow, so they are not reused and never collide with the -1
        // failure value.
        final int id = nextId++;
        players.put(id, player);
        if (!loop) {
            // A looping sound never completes. Only one-shot sounds get a listener that frees
            // their slot when they finish.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSound(id);
                }
            });
        }
        return id;
    }

    public synchronized void stopSound(int id) {
        MediaPlayer player = players.get(id);
        if (player == null) return;
        // The entry leaves both tables before stop and release, so a repeated call for the same id
        // finds null and returns early.
        players.remove(id);
        pausedByHost.remove(id);
        try {
            // stop can throw IllegalStateException depending on the player's state. Catching it
            // ensures release still runs.
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
    }

    public synchronized void stopAllSound() {
        while (players.size() > 0) {
            // stopSound removes the entry, so always taking the first key drains the table. An
            // ascending index loop would skip entries as they shift down.
            stopSound(players.keyAt(0));
        }
    }

    /** 宿主回到前台：恢复因暂停而停下的声音 */
    public synchronized void onResume() {
        // An id stopped while the host was paused is gone from players and is skipped. Clearing
        // afterwards ensures a second onResume restarts nothing.
        for (int i = 0; i < pausedByHost.size(); i++) {
            MediaPlayer player = players.get(pausedByHost.keyAt(i));
            if (player != null) player.start();
        }
        pausedByHost.clear();
    }

    /** 宿主进入后台：暂停正在播放的声音 */
    public synchronized void onPause() {
        for (int i = 0; i < players.size(); i++) {
            MediaPlayer player = players.valueAt(i);
            if (player.isPlaying()) {
                player.pause();
                // Sounds that were not playing at pause time are not recorded, so onResume leaves
                // them stopped.
                pausedByHost.put(players.keyAt(i), true);
            }
        }
    }

    /** 宿主销毁：释放全部声音 */
    public synchronized void onDestory() {
        stopAllSound();
    }
}
