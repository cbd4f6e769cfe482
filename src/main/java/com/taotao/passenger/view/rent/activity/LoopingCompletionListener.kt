package com.taotao.passenger.view.rent.activity

import android.media.MediaPlayer

/**
 * 音频播放完成后循环播放的监听器
 */
object LoopingCompletionListener : MediaPlayer.OnCompletionListener {
    /**
     * Restarts a finished player and then switches it to looping, so playback repeats
     * continuously.
     */
    override fun onCompletion(mp: MediaPlayer) {
        mp.start()
        mp.isLooping = true
    }
}
