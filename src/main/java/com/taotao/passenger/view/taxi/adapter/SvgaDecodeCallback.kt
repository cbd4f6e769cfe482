/*
 * Receives the outcome of an SVGAParser decode started by AdsAdapter and places the decoded
 * animation in its SVGA view. Decode errors are ignored and leave the view unchanged.
 */
package com.taotao.passenger.view.taxi.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.taotao.passenger.bean.AdsBean

class SvgaDecodeCallback(
    private var svgaImageView: SVGAImageView?,
    private var imageView: ImageView?,
    bean: AdsBean?,
    adapter: AdsAdapter?,
    holder: BaseViewHolder?
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (svgaImageView != null) {
            svgaImageView?.videoItem = videoItem
            // Moves to the first frame, and the true argument starts playback from there.
            svgaImageView?.stepToPercentage(0.0, true)
        }
    }
    override fun onError() {}

}
