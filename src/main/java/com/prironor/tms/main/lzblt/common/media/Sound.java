/*
 * Plays short raw sound resources for scan feedback, creating a new MediaPlayer on each call.
 */
package com.prironor.tms.main.lzblt.common.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.prironor.tms.main.lzblt.R;

/**
 * 扫描提示音
 */
public class Sound {

    private Context mContext;
    /**
     * 为true时 playSoundError 播放的是成功的声音
     */
    private boolean mIsSuccess;

    public Sound(Context context) {
        this(context, false);
    }

    public Sound(Context context, boolean isSuccess) {
        this.mContext = context;
        this.mIsSuccess = isSuccess;
    }

    /**
     * 播放扫描失败的声音
     */
    public void playSoundError() {
        play(mIsSuccess ? R.raw.sound_success : R.raw.sound_error);
    }

    /**
     * 播放扫描成功的声音
     */
    public void playSoundSuccess() {
        play(R.raw.sound_success);
    }

    /**
     * Each call gets its own player, so sounds from rapid scans can overlap; when no player can be
     * created the sound is skipped without an error.
     */
    private void play(int resId) {
        // create 失败时返回 null（如无法播放的设备）
        MediaPlayer mediaPlayer = MediaPlayer.create(mContext, resId);
        if (mediaPlayer == null) {
            return;
        }
        // Releasing the player on completion frees it once its sound ends, because no reference to
        // it is kept after start.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }
}
