/*
 * Lets the passenger pick one promotion for an order and hands the choice back to the screen that
 * started it. The initial extras preselect an entry. getData loads the order's activities, marks
 * the preselected one and enables the commit button. Item clicks keep exactly one selection in the
 * adapter, and commit copies that item into selectActivitysId and selectActivitysType. Toolbar
 * back, the hardware back key and commit all end in finishActivity, so the caller always gets
 * RESULT_OK with the current selection, which may still be the original extras.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.ActivitiesBean
import com.taotao.passenger.bean.OrderActivitysListBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.view.taxi.adapter.OrderActivitysAdapter
import kotlinx.android.synthetic.main.activity_activitys.*

class ActivitysActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {

    private lateinit var adapter: OrderActivitysAdapter
    private val orderId by lazy {
        intent.getStringExtra("orderId")
    }
    private val activitysId by lazy {
        intent.getStringExtra("activitysId")
    }
    private val activitysType by lazy {
        intent.getStringExtra("activitysType")
    }

    // The selection sent back to the caller. It starts as the passed-in values, so leaving without
    // choosing returns the original choice.
    private var selectActivitysId: String? = null
    private var selectActivitysType: String? = null
    companion object {
        fun newInstance(context: Activity, orderId: String?, activitysId: String?,activitysType: String?) {
            val intent = Intent(context, ActivitysActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("activitysId", activitysId)
            intent.putExtra("activitysType", activitysType)
            // The caller must match request code 1005 in onActivityResult to read
            // selectActivitysId and selectActivitysType.
            context.startActivityForResult(intent, 1005)
        }
    }
    // Always reports RESULT_OK, even when the user backs out, and the extras may be null.
    private fun finishActivity(){
        val intent = Intent()
        intent.putExtra("selectActivitysId", selectActivitysId)
        intent.putExtra("selectActivitysType", selectActivitysType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    override fun getLayoutID(): Int =R.layout.activity_activitys

    override fun needCommonToobar(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("选择活动")
        // This only shows a toast and does not stop the screen, so getData then sends an empty
        // string as the order id.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils().showToastNormal(this, "订单号错误")
        }
        selectActivitysId = activitysId
        selectActivitysType = activitysType
        // Stays disabled until an item is marked or the loaded list turns out to be empty.
        btn_commit.isEnabled = false
        adapter = OrderActivitysAdapter(R.layout.item_activitys, null)
        adapter.setEnableLoadMore(false)
        recycleView.layoutManager = LinearLayoutManager(this@ActivitysActivity, LinearLayoutManager.VERTICAL, false)
        val emptyView = layoutInflater.inflate(R.layout.view_empty_view, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        adapter.openLoadAnimation(2)
        adapter.emptyView = emptyView
        recycleView.adapter = adapter
        adapter.onItemClickListener = this

        toolBar.findViewById<ImageView>(R.id.iv_toolbar_left_img).setOnClickListener{
            finishActivity()
        }

        btn_commit.setOnClickListener{
            // If no item is marked, the previous selection is kept. If several items are marked,
            // the last one in list order wins.
            adapter.data.forEach {
                if (it.isSelect == 1) {
                    selectActivitysId = it.id
                    selectActivitysType = it.type
                }
            }
            finishActivity()
        }
        getData()
    }

    private fun getData() {
        showProgressDialog()
        PassengerApi.getOrderActivities(this, if (!TextUtils.isEmpty(orderId)) orderId else "", object : EmptyRequestCallback() {
            override fun onRequestError(tag: Any?, flag: String?, errMessage: String?): Boolean {
                hideProgressDialog()
                // On error the list is shown anyway, so the empty view appears, and commit stays
                // disabled.
                adapter.loadMoreFail()
                recycleView.visibility = View.VISIBLE
                return super.onRequestError(tag, flag, errMessage)
            }

            override fun onRequestSuccess(tag: Any?, flag: String?, response: Any?): Boolean {
                hideProgressDialog()
                val bean = response as OrderActivitysListBean
                // For type "1", every activity of type "1" is marked and the id is ignored. Other
                // types need both id and type to match. For example, with selected id "7" and type
                // "1", an item with id "3" and type "1" is marked.
                if (!TextUtils.isEmpty(selectActivitysType) && TextUtils.equals(selectActivitysType, "1")) {
                    bean.activities?.forEach {
                        if (TextUtils.equals(selectActivitysType, it.type)) {
                            it.isSelect = 1
                            btn_commit.isEnabled = true
                        }
                    }
                } else {
                    if(!TextUtils.isEmpty(selectActivitysId)&&!TextUtils.isEmpty(selectActivitysType)) {
                        bean.activities?.forEach {
                            if (TextUtils.equals(selectActivitysId, it.id) && TextUtils.equals(selectActivitysType, it.type)) {
                                it.isSelect = 1
                                btn_commit.isEnabled = true
                            }
                        }
                    }
                }
                // orEmpty turns a null list into no rows, so the empty view shows.
                adapter.addData(bean.activities.orEmpty())
                recycleView.visibility = View.VISIBLE
                // With no activities, commit is enabled so the user can confirm, which returns the
                // unchanged selection.
                if(bean.activities==null||bean.activities.isEmpty())
                    btn_commit.isEnabled=true
                return true
            }
        })
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Works like a radio group: items whose id and type both equal the clicked item's get 1,
        // and all others get 0.
        adapter?.data!!.forEach {
            if (TextUtils.equals((adapter?.getItem(position) as ActivitiesBean).id, (it as ActivitiesBean).id) && TextUtils.equals((adapter?.getItem(position) as ActivitiesBean).type, it.type)) {
                it.isSelect = 1
                btn_commit.isEnabled=true
            } else {
                it.isSelect = 0
            }
        }
        adapter?.notifyDataSetChanged()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns through finishActivity with RESULT_OK instead of a cancelled result.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            finishActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
