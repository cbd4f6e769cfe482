/*
 * Offers walking or driving navigation to a point passed in the fragment arguments under "LAT" and
 * "LON", through either the Baidu or the Amap app. onCreateDialog builds a full-width bottom
 * window, and onCreateView inflates the layout. onViewCreated then runs initData, which reads the
 * coordinates and binds the three rows. A tap first checks with isAvilible whether the target app
 * is installed. It then launches that app or shows a toast; cancel just closes the dialog.
 */
package com.taotao.passenger.uiwidget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.taotao.passenger.R
import com.taotao.passenger.utils.map.AMapUtil
import com.taotao.passenger.utils.map.GpsUtil

class NavigationDialog : DialogFragment(), View.OnClickListener {

    /**
     * Kept as strings. Only the Baidu branch parses them to Double; the Amap branch forwards them
     * unchanged.
     */
    private var longitude: String? = null
    private var latitude: String? = null
    private var diaLog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        diaLog = Dialog(activity, R.style.CustomDatePickerDialog)
        diaLog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        diaLog!!.setContentView(R.layout.dialog_navigation)
        // Unlike the buttons-only close, tapping outside also dismisses this dialog.
        diaLog!!.setCanceledOnTouchOutside(true)
        /*初始化的一些方法*/
        val window = diaLog!!.window
        //设置dialog的属性
        //首先准备一个WindowManager.LayoutParams的对象
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.setWindowAnimations(R.style.dialog_view_slide_anim)
        //最后把属性添加到window中
        window?.attributes = wlp

        return diaLog!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_navigation, container,
                false)
        return view
    }

    private fun initData() {
        val bundle = arguments
        latitude = bundle?.getString("LAT")
        longitude = bundle?.getString("LON")
        // requireView is valid here only because initData is called from onViewCreated.
        requireView().findViewById<TextView>(R.id.tv_bd_map).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_gd_map).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onDestroyView() {
        // Closes the window and drops the reference, so later diaLog?.dismiss() calls become
        // no-ops.
        diaLog?.dismiss()
        diaLog = null
        super.onDestroyView()
    }

    override fun dismiss() {
        // Calls super.dismiss only while the fragment still has a FragmentManager; otherwise it
        // does nothing.
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    override fun onClick(v: View) {

        val id = v.id
        when (id) {
            R.id.tv_bd_map -> {
                val point = GpsUtil.gcj02_To_Bd09(latitude!!.toDouble(), longitude!!.toDouble())
                if (isAvilible(activity, "com.baidu.BaiduMap")) {//传入指定应用包名
                    val intent = Intent("android.intent.action.VIEW")
                    // point[0] and point[1] are joined in that order after destination=, separated
                    // by a comma.
                    val uri = ("baidumap://map/direction?destination=" + point[0] + "," + point[1]
                            + "&coord_type=bd09ll&mode=walking&src=andr.baidu.openAPIdemo")
                    intent.data = Uri.parse(uri)
                    try {
                        // If no activity accepts the baidumap scheme, the exception is caught and
                        // the same not-installed toast is shown.
                        activity?.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(activity, "您尚未安装百度地图.", Toast.LENGTH_LONG).show()
                    }

                    // Reached whether or not the launch succeeded.
                    diaLog?.dismiss()
                } else {//未安装
                    Toast.makeText(activity, "您尚未安装百度地图.", Toast.LENGTH_LONG).show()
                }
            }
            R.id.tv_gd_map -> {
                val is_gd = isAvilible(activity, "com.autonavi.minimap")
                if (is_gd) {
                    // Passes the app name, the raw GCJ-02 strings and the two fixed flags straight
                    // to AMapUtil; no coordinate conversion happens here.
                    AMapUtil.goToNaviActivity(activity, getString(R.string.app_name), null, latitude,
                            longitude, "0", "2")
                    diaLog?.dismiss()
                } else {
                    Toast.makeText(activity, "您未安装高德地图.", Toast.LENGTH_LONG).show()

                }
            }
            R.id.tv_cancel -> {
                // Only closes the dialog; no navigation is started.
                diaLog?.dismiss()
            }
        }
    }

    /**
     * 检测对应的app是否安装
     *
     * @param context          传入Context上下文
     * @param packageName    传入参数为包名对应的App
     * @return true 安装；false 未安装
     */
    fun isAvilible(context: Context?, packageName: String?): Boolean {
        //获取packagemanager
        val packageManager: PackageManager? = context?.getPackageManager()
        //获取所有已安装程序的包信息
        val pinfo: List<PackageInfo>? = packageManager?.getInstalledPackages(0)
        //逐一比较已安装程序的包名
        for (pName: Int in pinfo!!.indices) {
            // Compares each installed package name without regard to case. It stops at the first
            // match, so the scan is linear in the number of installed packages. A null context
            // makes pinfo null, and pinfo!! then throws.
            if (pinfo[pName].packageName.equals(packageName, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

}
