package com.taotao.passenger.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity

/**
 * The scan screen the home page's QR icon opens (after the camera permission).
 */
class QRCodeActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Activity) {
            context.startActivity(Intent(context, QRCodeActivity::class.java))
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_qrcode
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("扫一扫")
    }
}
