/*
 * Binds help categories to rows, each showing its name and one nested list of articles. convert
 * merges the subList of every group in the category into a single list. It feeds that list to a
 * new HelpItem2Adapter inside the row's RecyclerView. Tapping an article opens
 * HelperDetailActivity with its helpId. The file-level view-type constants are private, so they do
 * not clash with the same names in ChatAdapter.
 */
package com.taotao.passenger.view.taxi.adapter

private const val TYPE_SERVER = 0 //服务端消息
private var TYPE_CLIENT = TYPE_SERVER+1 //客户端消息

/**
 * 帮助中心：每个分类一行，列出它各组的文章，点文章进入详情。
 */
class HelpAdapter(data: List<com.taotao.passenger.bean.HelperBean>?) :
    com.chad.library.adapter.base.BaseQuickAdapter<com.taotao.passenger.bean.HelperBean, com.chad.library.adapter.base.BaseViewHolder>(com.taotao.passenger.R.layout.item_help_center, data) {

    override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: com.taotao.passenger.bean.HelperBean) {
        helper.setText(com.taotao.passenger.R.id.tv_help_name, item.name)
        val items = ArrayList<com.taotao.passenger.bean.HelperBean.ListBean.SubListBean>()
        // A null list or a null subList is skipped. For example, groups with 2 and 3 articles give
        // one list of 5.
        item.list?.forEach { group -> group.subList?.let { items.addAll(it) } }
        // A fresh nested adapter is built on every bind, so a recycled row never keeps the
        // previous category's articles.
        val itemAdapter = HelpItem2Adapter(com.taotao.passenger.R.layout.item_help, items)
        itemAdapter.setOnItemClickListener { adapter, _, position ->
            com.taotao.passenger.view.taxi.activity.HelperDetailActivity.newInstance(mContext,
                (adapter.getItem(position) as com.taotao.passenger.bean.HelperBean.ListBean.SubListBean).helpId)
        }
        val list = helper.getView<androidx.recyclerview.widget.RecyclerView>(com.taotao.passenger.R.id.rv_help_items)
        // The nested layout manager is also replaced on each bind, because a RecyclerView cannot
        // share one manager.
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext)
        list.adapter = itemAdapter
    }
}
