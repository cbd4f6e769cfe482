/*
 * Banner adapter for string items: each page inflates item_home_pic into a HomeBannerViewHolder,
 * and onBind forwards the item, position and page count to it, skipping a null holder.
 */
package unnamed

import com.taotao.passenger.R
import android.view.View
import com.zhpan.bannerview.BaseBannerAdapter

class HomeBannerAdapter : BaseBannerAdapter<String, HomeBannerViewHolder>() {
    override fun createViewHolder(itemView: View, viewType: Int): HomeBannerViewHolder {
        return HomeBannerViewHolder(itemView)
    }

    override fun onBind(holder: HomeBannerViewHolder?, data: String?, position: Int, pageSize: Int) {
        holder?.bindData(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_pic
    }
}
