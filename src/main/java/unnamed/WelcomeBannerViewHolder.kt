/*
 * Binds one welcome banner page from a URL string. Strings containing svga are parsed
 * asynchronously by SVGAParser and shown in the SVGA view. Anything else is loaded by Glide into
 * the image view, with bg_intercity_default as placeholder, fallback and error image. The other
 * view is hidden, so only one of the two shows.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.taotao.passenger.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.zhpan.bannerview.BaseViewHolder
import java.net.URL

class WelcomeBannerViewHolder(view: View) : BaseViewHolder<String>(view) {

    override fun bindData(data: String?, position: Int, pageSize: Int) {
        val imageView = findView<ImageView>(R.id.imageView)
        val svgaImageView = findView<SVGAImageView>(R.id.svgaImage)
        // A null item changes nothing, so a recycled page keeps its previous content and
        // visibility.
        data?.let {
            if (data.contains("svga")) {
                val parser = SVGAParser(svgaImageView.context)
                parser.decodeFromURL(
                    URL(it),
                    WelcomeBannerSvgaCallback(svgaImageView, it, imageView)
                )
                // Visibility switches at once, before the asynchronous parse finishes.
                imageView.visibility = View.GONE
                svgaImageView.visibility = View.VISIBLE
            } else {
                val options = RequestOptions().placeholder(R.mipmap.bg_intercity_default)
                    .fallback(R.mipmap.bg_intercity_default)
                    .error(R.mipmap.bg_intercity_default)
                Glide.with(imageView.context)
                    .load(it)
                    .apply(options)
                    .into(imageView)
                imageView.visibility = View.VISIBLE
                svgaImageView.visibility = View.GONE
            }
        }
    }
}
