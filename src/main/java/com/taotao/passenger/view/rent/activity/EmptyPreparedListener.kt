package com.taotao.passenger.view.rent.activity

import android.media.MediaPlayer

/**
 * 音频准备完成的监听器
 */
object EmptyPreparedListener : MediaPlayer.OnPreparedListener {
    /**
     * Stateless shared listener that ignores preparation completing, so nothing starts playback
     * from here.
     */
    override fun onPrepared(mp: MediaPlayer) {}
}
