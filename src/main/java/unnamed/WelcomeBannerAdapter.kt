/*
 * Welcome-screen banner adapter for string items. Pages inflate the same item_home_pic layout as
 * the home banner but use WelcomeBannerViewHolder, and onBind forwards the item, position and page
 * count unless the holder is null.
 */
package unnamed

import android.view.View
import com.taotao.passenger.R
import com.zhpan.bannerview.BaseBannerAdapter

class WelcomeBannerAdapter : BaseBannerAdapter<String, WelcomeBannerViewHolder>() {
    override fun createViewHolder(itemView: View, viewType: Int): WelcomeBannerViewHolder {
        return WelcomeBannerViewHolder(itemView)
    }

    override fun onBind(
        holder: WelcomeBannerViewHolder?,
        data: String?,
        position: Int,
        pageSize: Int
    ) {
        holder?.bindData(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_pic
    }
}
