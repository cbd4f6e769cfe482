/*
 * Shows the help center: a list of help entries fetched from the server and a button that dials
 * the customer service number once call permission is granted. initData sets up the list, starts
 * getData and wires the button. getData reorders the response so a type "0" entry comes last, and
 * showView switches between the list and the no-data layout. The call only happens in
 * onPermissionCallbackSuccess for request code 8, the code the button passes when asking for
 * permission; a refusal does nothing.
 */
package com.taotao.passenger.view.taxi.activity

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.HelperBean
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.view.taxi.adapter.HelpAdapter
import kotlinx.android.synthetic.main.activity_help_center.*
import org.jetbrains.anko.startActivity

class HelpCenterActivity : BaseActivity(), BaseActivity.PermissionCallback {
    companion object {
        fun newInstance(context: Context) {
            context.startActivity<HelpCenterActivity>()
        }
    }

    /**
     * Created on first use with no data; getData appends the fetched entries.
     */
    private val mAdapter by lazy {
        HelpAdapter(null)
    }

    override fun getLayoutID() = R.layout.activity_help_center

    override fun needCommonToobar(): Boolean = true

    /**
     * No progress dialog is shown here; errors and failures just show the no-data layout.
     */
    private fun getData() {
        PassengerApi.getHelperCenter(this, object : EmptyRequestCallback() {

            override fun onRequestError(tag: Any?, msg: String?, extra: String?): Boolean {
                showView(true)
                return super.onRequestError(tag, msg, extra)
            }

            override fun onRequestFailure(tag: Any?, e: HttpException?, msg: String?): Boolean {
                showView(true)
                return super.onRequestFailure(tag, e, msg)
            }

            // Casts the response to a mutable list of HelperBean, which is reordered in place
            // before it reaches the adapter.
            override fun onRequestSuccess(tag: Any?, msg: String?, data: Any?): Boolean {
                val list = data as ArrayList<HelperBean>
                /**
                 * type 为 "0" 的条目放在最后一条
                 */
                var size = list.size
                // With one entry or none there is nothing to reorder.
                if (size > 1) {
                    var position: Int = -1
                    var itemBean: HelperBean? = null
                    // Records the last entry whose type is "0", since a later match overwrites an
                    // earlier one. Example: types ["0", "1", "2"] become ["1", "2", "0"]. With
                    // ["0", "1", "0"], only index 2 is found, so the order stays the same.
                    list.forEachIndexed { index, helperBean ->
                        if (index < list.size) {
                            if (TextUtils.equals(helperBean.type, "0")) { //判断type 是否相等的字段
                                position = index
                                itemBean = helperBean //得到这条数据
                            }
                        }
                    }
                    if (position >= 0 && itemBean != null) {
                        // The entry is removed before it is appended, so it appears only once.
                        list.removeAt(position) //删除之前
                        list.add(itemBean!!) //添加到最后面
                    }
                }

                mAdapter.addData(list)
                // An empty response shows the no-data layout instead of the list.
                showView(list.size <= 0)
                return super.onRequestSuccess(tag, msg, data)
            }
        })
    }

    /**
     * The list and the no-data layout are always opposite: exactly one of them is visible.
     */
    private fun showView(isNoData: Boolean) {
        recycleView.visibility = if (isNoData) View.GONE else View.VISIBLE
        rl_no_data.visibility = if (isNoData) View.VISIBLE else View.GONE
    }

    override fun initData(bundle: Bundle?) {
        setTitle("帮助中心")
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycleView.layoutManager = linearLayoutManager
        recycleView.isNestedScrollingEnabled = false
        recycleView.adapter = mAdapter
        getData()
        // The label falls back to a placeholder when no service number is available. The click
        // still requests permission either way.
        btn.text = if (!TextUtils.isEmpty(CommonUtils.SERVICE_PHONE)) CommonUtils.SERVICE_PHONE else "获取失败"
        btn.setOnClickListener {
            // Request code 8 must match the check in onPermissionCallbackSuccess.
            requestPermissionBySelf(needCallPhonePermissions, "开启电话权限便于您联系客服解决问题哦", this@HelpCenterActivity, 8, true)
        }
    }

    override fun onPermissionCallbackSuccess(requestCode: Int) {
        if (requestCode == 8) {
            CommonUtils.callPhone("0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager)
        }
    }

    /**
     * A refused permission is ignored and no call is made.
     */
    override fun onPermissionCallbackFail(requestCode: Int) {
    }

    /**
     * An ordinary property initialised at construction, so it is ready before any click reads it.
     */
    private val needCallPhonePermissions = arrayOf(
            Manifest.permission.CALL_PHONE
    )
}
