/*
 * Crash screen shown without the common toolbar. initData reads the crash config from the
 * launching intent. The restart button relaunches the app with that config, and the send-log
 * button is handed to ErrorSendClickListener.
 */
package com.taotao.passenger.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity

/**
 * description : 页面崩溃Activity
 */
class ErrorActivity : BaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_error
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Get information from the Intent
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)

        // Initialize the restart button functionality
        val errorRestart = findViewById<Button>(R.id.errorRestart)
        errorRestart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the intent carries no config, the restart tap does nothing.
                config?.let {
                    CustomActivityOnCrash.restartApplication(this@ErrorActivity, it)
                }
            }
        })

        // Initialize the error logs button functionality
        val errorLogs = findViewById<Button>(R.id.errorSendError)
        errorLogs.setOnClickListener(ErrorSendClickListener(this))
    }
}
