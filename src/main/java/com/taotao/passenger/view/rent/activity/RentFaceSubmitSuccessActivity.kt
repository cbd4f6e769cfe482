/*
 * Shows the screen reached after a hand-held ID photo is submitted for manual review. It reuses
 * the shared verification-success layout and fills in a submitted state with a visible review-time
 * message. The back button unwinds to the main screen through ActivityStack, and the right toolbar
 * image starts a call to CommonUtils.SERVICE_PHONE. The views bound in initData come from the same
 * layout that getLayoutID returns.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.util.ActivityStack
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.view.MainActivity
import kotlinx.android.synthetic.main.activity_rent_vertify_success.*
import org.jetbrains.anko.startActivity

class RentFaceSubmitSuccessActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Starts the screen with no extras, so nothing about the submission is passed in and all
         * text is fixed in initData.
         */
        fun newInstance(context: Context) =
            context.startActivity<RentFaceSubmitSuccessActivity>()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The title is left empty, and the common toolbar is still requested because
        // needCommonToobar returns true.
        setTitle("")
        setRightImage(R.drawable.wh_rightlogo)
        // The right image is shown and wired here because onClick routes its id to the service
        // call.
        findViewById<ImageView>(R.id.iv_toolbar_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_right_img).setOnClickListener(this)
        btn_back.setOnClickListener(this)
        tv_state.text = "提交成功"
        tv_message.text = "我们会在24小时以内完成审核，审核完成后会发送一条消息到你的蓝鲸APP"
        // The message stays visible on this screen, while RentFaceVertifySuccessActivity hides the
        // same text.
        tv_message.visibility = View.VISIBLE
    }

    override fun getLayoutID(): Int {

        return R.layout.activity_rent_vertify_success

    }

    override fun needCommonToobar(): Boolean {

        return true

    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btn_back -> {

                //返回首页
                ActivityStack.finishAllKeepMain(MainActivity::class.java)

                finish()
            }

            R.id.iv_toolbar_right_img -> {

                //客服
                CommonUtils.callPhone(
                    "0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager
                )

            }

        }

    }
}
