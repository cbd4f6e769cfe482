/*
 * Plays one looping voice prompt at a time for the head or face motion being asked for. Callers
 * use the single shared instance: playNotice starts a prompt and replaces any prompt already
 * playing, and release stops it and gives up audio focus. The player and audio manager fields
 * carry the state between those calls.
 */
package com.sensetime.liveness.motion.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.sensetime.sample.common.R;

/**
 * 问题提示语音播放类
 */
public final class NoticePlayer {
    private MediaPlayer mMediaPlayer = null;

    private AudioManager mAudioManager = null;

    /**
     * Focus changes are not acted on. The same listener instance is kept so that release can
     * abandon the focus that play requested.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    public static NoticePlayer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The previous player is torn down first, so only one prompt sounds at a time. Focus is
     * requested before the new player starts, and looping repeats the prompt until the next play
     * or release.
     */
    private void play(Context context, int resId) {
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager = audioManager;
        audioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mMediaPlayer = MediaPlayer.create(context, resId);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    /**
     * Index 0 to 3 selects the blink, mouth, yaw or nod prompt. Any other value, such as 4 or -1,
     * plays nothing and leaves a running prompt as it is.
     */
    public void playNotice(Context context, int noticePower) {
        switch (noticePower) {
            case 0:
                // 眨眨眼睛
                play(context, R.raw.common_notice_blink);
                break;
            case 1:
                // 把嘴巴张大
                play(context, R.raw.common_notice_mouth);
                break;
            case 2:
                // 缓慢摇头
                play(context, R.raw.common_notice_yaw);
                break;
            case 3:
                // 请点头
                play(context, R.raw.common_notice_nod);
                break;
            default:
                break;
        }
    }


    private NoticePlayer() {

    }

    public void release() {
        if (null == mMediaPlayer) {
            return;
        }
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        if (null != mAudioManager) {
            mAudioManager.abandonAudioFocus(mFocusListener);
            mAudioManager = null;
        }
    }

    private static class SingletonHolder {
        private static final NoticePlayer INSTANCE = new NoticePlayer();
    }
}
