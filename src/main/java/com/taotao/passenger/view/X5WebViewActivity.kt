/*
 * Shows a web page under a common toolbar, with the title and address read lazily from intent
 * extras that newInstance fills under the keys title and url. initData sets the title, using a
 * default when it is empty, exposes this activity to page scripts under the name android, and
 * loads the address. The toolbar back icon and the hardware back key both step back through web
 * history first, and only when none remains do they finish or fall through to default handling.
 * onDestroy stops and dismantles the web view before the activity is destroyed.
 */
package com.taotao.passenger.view

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.util.LogUtils
import kotlinx.android.synthetic.main.activity_x5_webview.*
import org.jetbrains.anko.startActivity

open class X5WebViewActivity : BaseActivity(), View.OnClickListener {
    private val title by lazy { intent.getStringExtra("title") }
    private val url by lazy { intent.getStringExtra("url") }

    override fun getLayoutID(): Int = R.layout.activity_x5_webview

    override fun initData(savedInstanceState: Bundle?) {

        //设置标题
        this.setTitle(if (title.isNotEmpty()) title else "网页")

        iv_toolbar_left_img.setOnClickListener(this)

        //设置js要调用java的方法的方式
        mX5WebView.addJavascriptInterface(this, "android")

        LogUtils.debug("测试啊 H5 Url = $url")
        mX5WebView.loadUrl(url)
    }

    override fun needCommonToobar(): Boolean = true

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_toolbar_left_img ->//退出
                if (mX5WebView.canGoBack()) mX5WebView.goBack()// 返回前一个页面
                else finish()
        }
    }

    override fun onDestroy() {
        // Any error during teardown is printed and swallowed, and the finally block makes sure
        // super.onDestroy still runs.
        try {
            if (null != mX5WebView) {
                // 先停止加载并移除子视图，最后再销毁
                mX5WebView.stopLoading()
                mX5WebView.removeAllViewsInLayout()
                mX5WebView.removeAllViews()
                mX5WebView.webViewClient = null
                mX5WebView.destroy()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            super.onDestroy()
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView.canGoBack()) {
            // 返回前一个页面
            mX5WebView.goBack()
            // Returning true marks the key as consumed, so the default back handling does not
            // close the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    companion object {
        /**
         * 打开网页
         *
         * @param title 标题
         * @param url   H5 网址
         */
        fun newInstance(context: Activity, title: String, url: String) {
           context.startActivity<X5WebViewActivity>("title" to title, "url" to url)
        }
    }
}
