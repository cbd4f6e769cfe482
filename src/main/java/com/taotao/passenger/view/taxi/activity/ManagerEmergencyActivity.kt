/*
 * Shows the passenger's emergency contact, or an empty prompt when there is none, and opens the
 * insert screen when either panel is tapped. The contact first arrives as JSON in the "emergency"
 * intent extra, and later updates arrive as EventBus events of type 6 carrying the bean. Both
 * paths set emergency and showInsert and then call refreshUI to switch panels. The EventBus
 * registration made in initData is undone in onDestroy.
 */
package com.taotao.passenger.view.taxi.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.EmergencyPersonBean
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.viewmodel.ManagerEmergencyViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.widget.TextView

class ManagerEmergencyActivity : BaseActivity(), View.OnClickListener {

    private var managerEmergencyViewModel: ManagerEmergencyViewModel? = null
    private var emergency: EmergencyPersonBean? = null
    /**
     *  add 是 true  编辑是 false
     */
    private var showInsert: Boolean = true
    override fun getLayoutID() = R.layout.activity_manager_emergency

    override fun initData(savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        toolBar.toolbarTitle.text = ""
        // A null or empty extra means there is no contact yet, so the screen starts in add mode
        // and emergency stays null.
        val strEmergecybinString = intent.getStringExtra("emergency")
        if (TextUtils.isEmpty(strEmergecybinString)) { //add
            showInsert = true
        } else {
            showInsert = false
            // A non-empty extra is parsed into the bean, and its name and phone fill the edit
            // panel.
            emergency = Gson().fromJson(strEmergecybinString,
                EmergencyPersonBean::class.java)
        }
        refreshUI()
        findViewById<ConstraintLayout>(R.id.cl_empty).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_normal).setOnClickListener(this)
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initViewModel() {
        super.initViewModel()
        managerEmergencyViewModel =
            ViewModelUtil.of(this, ManagerEmergencyViewModel::class.java)
    }

    /**
     * Exactly one of the two panels is visible at a time; the name and phone text views are only
     * written in edit mode.
     */
    private fun refreshUI() {
        if (showInsert) {
            findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.VISIBLE;
            findViewById<ConstraintLayout>(R.id.cl_normal).visibility = View.GONE;
        } else {
            findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.GONE;
            findViewById<ConstraintLayout>(R.id.cl_normal).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.tv_name).text = emergency?.emergencyPerson
            findViewById<TextView>(R.id.tv_phoneNumber).text = emergency?.emergencyPhone
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_empty, R.id.cl_normal -> {
                // Both panels open the same insert screen, and only this activity is passed to it.
                InsertEmergencyActivity.newInstance(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        if (obj is CommonEvent) {
            when (obj.type) {
                // A type 6 event replaces the shown contact, and because the subscriber runs on
                // the main thread, the panels can be redrawn directly.
                6 -> {
                    emergency = obj.obj as EmergencyPersonBean
                    if (emergency == null) {
                        showInsert = true
                    } else {
                        showInsert = false
                    }
                    refreshUI()
                }
            }
        }

    }

}
