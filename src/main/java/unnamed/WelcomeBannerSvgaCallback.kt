/*
 * Completion handler for welcome pages: a decoded animation goes into the SVGA view and plays from
 * its start, a null view drops it, and parse failures are ignored.
 */
package unnamed

import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

internal class WelcomeBannerSvgaCallback(
    private val svgaImageView: SVGAImageView?,
    private val data: String?,
    private val imageView: ImageView?
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaImageView?.let {
            it.setVideoItem(videoItem)
            //开始
            it.stepToPercentage(0.0, true)
        }
    }

    override fun onError() {
    }
}
