/*
 * Fills one banner page from a URL string, choosing between an SVGA animation and a static image.
 * SVGA URLs are parsed asynchronously through HomeBannerSvgaCallback, and other URLs go to Glide
 * with color_whire as placeholder, fallback and error image. One of the two views is shown and the
 * other hidden.
 */
package unnamed

import com.taotao.passenger.R
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.zhpan.bannerview.BaseViewHolder
import java.net.URL

class HomeBannerViewHolder(view: View) : BaseViewHolder<String>(view) {

    @SuppressLint("ResourceType")
    override fun bindData(data: String?, position: Int, pageSize: Int) {
        val imageView = findView<ImageView>(R.id.imageView)
        val svgaImageView = findView<SVGAImageView>(R.id.svgaImage)
        // A null item changes nothing, so a recycled page keeps the content and visibility from
        // its earlier bind.
        data?.let {
            // Any string containing svga, such as a name ending in .svga, takes the animation
            // branch; all others go to Glide.
            if (data.contains("svga")) {
                val parser = SVGAParser(svgaImageView.context)
                parser.decodeFromURL(URL(it), HomeBannerSvgaCallback(svgaImageView, imageView))
                imageView.visibility = View.GONE
                svgaImageView.visibility = View.VISIBLE
            } else {
                val options = RequestOptions().placeholder(R.color.color_whire)
                    .fallback(R.color.color_whire)
                    .error(R.color.color_whire)
                Glide.with(imageView.context).load(it).apply(options).into(imageView)

                imageView.visibility = View.VISIBLE
                svgaImageView.visibility = View.GONE
            }
        }
    }
}
