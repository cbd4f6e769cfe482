package com.taotao.passenger.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.util.UserCache
import kotlinx.android.synthetic.main.activity_qr_code.*
import org.jetbrains.anko.startActivity

/**
 * 二维码：把调用方给的内容（默认是登录乘客的编号）画成二维码
 */
class QRCodeActivity : BaseActivity() {
    companion object {
        fun newInstance(context: Activity, content: String? = null) {
            context.startActivity<QRCodeActivity>(DATA to content)
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_qr_code

    override fun needCommonToobar(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.qr_code))
        val content = intent.getStringExtra(DATA) ?: if (UserCache.isValid()) "passenger:" + UserCache.getUser().customerInfo.id else "passenger:"
        val size = 480
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        iv_qr_code.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888))
        tv_qr_text.text = content
    }
}
