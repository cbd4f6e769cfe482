/*
 * Offers a bottom sheet with two navigation-app buttons and a cancel button, opening the chosen
 * app toward a destination read from the LAT and LON arguments. After onCreateView inflates the
 * layout, onViewCreated calls initData, which reads the coordinates and attaches this fragment as
 * the click listener. onClick checks that the app's package is installed before launching it. The
 * tv_bd_map branch converts the point with GpsUtil.gcj02_To_Bd09 and opens a baidumap URI, while
 * tv_gd_map passes the raw strings to MapUtils.goToNaviActivity. A launch is followed by
 * dismissal, but a missing app only shows a toast.
 */
package com.taotao.passenger.uiwidget.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.R
import com.taotao.passenger.util.map.GpsUtil
import com.taotao.passenger.map.MapUtils

class MapChooserDialog : DialogFragment(), View.OnClickListener {

    private var diaLog: Dialog? = null
    private var latitude:String? = null
    private var longitude:String? = null

    private fun initData() {
        latitude = arguments?.getString("LAT")
        longitude = arguments?.getString("LON")
        val bdMap = requireView().findViewById<TextView>(R.id.tv_bd_map)
        val gdMap = requireView().findViewById<TextView>(R.id.tv_gd_map)
        val cancel = requireView().findViewById<TextView>(R.id.tv_cancel)
        bdMap.setOnClickListener(this)
        gdMap.setOnClickListener(this)
        cancel.setOnClickListener(this)
    }


    /**
     * Calls super only while a fragment manager is attached, so a later call is a no-op.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    /**
     * Scans every installed package and compares names case-insensitively, returning false when
     * none matches.
     */
    fun isAvilible(context: Context?, packageName: String?): Boolean {
        val packageManager = context?.packageManager
        // 获取所有已安装程序的包信息
        val pinfo = packageManager?.getInstalledPackages(0)
        for (i in pinfo!!.indices) {
            if (pinfo[i].packageName.equals(packageName, ignoreCase = true)) return true
        }
        return false
    }

    /**
     * 分别调用百度、高德地图
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_bd_map -> {
                // Conversion happens before the install check, so both strings are parsed even
                // when the app is missing; point[0] and point[1] go into the URI in that order
                // with coord_type=bd09ll.
                val point = GpsUtil.gcj02_To_Bd09(latitude!!.toDouble(), longitude!!.toDouble())
                if (isAvilible(this.activity, "com.baidu.BaiduMap")) { // 传入指定应用包名
                    try {
                        val intent = Intent("android.intent.action.VIEW",
                            Uri.parse("baidumap://map/direction?destination=" + point[0] + "," + point[1] + "&coord_type=bd09ll&mode=walking&src=andr.baidu.openAPIdemo"))
                        activity?.startActivity(intent)
                    } catch (e: Exception) {
                        // A failed launch shows the same not-installed toast, and the dialog still
                        // closes below.
                        e.printStackTrace()
                        Toast.makeText(activity, "您尚未安装百度地图.",Toast.LENGTH_LONG).show()
                    }
                    diaLog?.dismiss()
                } else { // 未安装
                    Toast.makeText(activity, "您尚未安装百度地图.",Toast.LENGTH_LONG).show()
                }
            }
            R.id.tv_cancel -> diaLog?.dismiss()

            R.id.tv_gd_map -> {
                if (isAvilible(this.activity, "com.autonavi.minimap")) { // 传入指定应用包名
                    // Uses the unconverted coordinates, unlike the tv_bd_map branch.
                    MapUtils.goToNaviActivity(activity, getString(R.string.app_name), null, latitude,
                        longitude, "0", "2")
                    diaLog?.dismiss()
                } else { // 未安装
                    Toast.makeText(activity, "您未安装高德地图.",Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        diaLog = Dialog(activity, R.style.Mydialog)
        diaLog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog!!.setContentView(R.layout.dialog_map_chooser)
        // Touching outside closes this sheet.
        diaLog!!.setCanceledOnTouchOutside(true)
        val win = diaLog!!.window
        val lp = win?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        win?.setWindowAnimations(R.style.main_menu_animstyle) // 添加动画
        win?.attributes = lp
        return diaLog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_map_chooser, container, false)
    }

    override fun onDestroyView() {
        // Closes the window and drops the reference before the view is torn down.
        diaLog?.dismiss()
        diaLog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }
}
