/*
 * Takes one camera frame from CameraFrame, shows it, and tries once to decode a QR code in it with
 * ZXing. The decoded text is treated as a driver id and passed to ConfirmTravelActivity, and then
 * this screen closes. There is no live scanning: if no frame is waiting or decoding fails, the
 * screen stays open with a not-found message.
 */
package com.taotao.passenger.view

import android.app.Activity
import android.os.Bundle
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.camera.CameraFrame
import com.taotao.passenger.view.taxi.activity.ConfirmTravelActivity
import kotlinx.android.synthetic.main.activity_qr_code.*
import org.jetbrains.anko.startActivity

/**
 * 扫码：解出相机画面里车主的二维码（车主编号），打开向该车主下单的页面
 */
class QRCodeActivity : BaseActivity() {
    companion object {
        fun newInstance(context: Activity) {
            context.startActivity<QRCodeActivity>()
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_qr_code

    override fun needCommonToobar(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.qr_code))
        val frame = CameraFrame.take()
        if (frame == null) {
            tv_qr_text.text = "未识别到二维码"
            return
        }
        iv_qr_code.setImageBitmap(frame)
        // RGBLuminanceSource takes packed ARGB ints, one per pixel, row by row, so the stride is
        // the frame width; a 640×480 frame fills 307200 ints.
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        try {
            val driverId = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))).text
            ConfirmTravelActivity.newInstance(this, driverId)
            finish()
        } catch (e: ReaderException) {
            tv_qr_text.text = "未识别到二维码"
        }
    }
}
