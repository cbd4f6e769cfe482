/*
 * Shows one help-center article: the id passed through newInstance is read lazily from the intent,
 * the WebView is configured, and the server detail is then requested by that id. On success the
 * response supplies both the screen title and the HTML body, which is rendered straight from a
 * string rather than from a URL.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.taotao.passenger.R
import com.taotao.passenger.http.DeviceInformation
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.HeplerDetailBean
import com.taotao.passenger.http.sign.AcxResponseListener
import kotlinx.android.synthetic.main.activity_helper_detail.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * @description 帮助中心详情
 */
class HelperDetailActivity : BaseActivity() {
    companion object {
        fun newInstance(conText: Context, id: String) {
            AnkoInternals.internalStartActivity(conText, HelperDetailActivity::class.java, arrayOf(BaseActivity.TYPE to id))
        }
    }
    /**
     * Read under the same TYPE key that newInstance writes; it is null if the activity is started
     * without that extra.
     */
    private val id by lazy {
        intent.getStringExtra(TYPE)
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_helper_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("帮助中心")
        val webSettings = webView.settings
        //打开js支持
        webSettings.javaScriptEnabled = true
        //设置自适应屏幕，两者合用
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //设置可以支持缩放
        webSettings.setSupportZoom(true)
        //设置出现缩放工具
        webSettings.builtInZoomControls = true
        //隐藏缩放工具
        webSettings.displayZoomControls = false
        webSettings.blockNetworkImage = true
        webSettings.allowFileAccess = true
        webSettings.saveFormData = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        // 设置UA
        val userAgent = webSettings.userAgentString // 获取UserAgent
        val info = DeviceInformation.get()
        // Appends to the default agent, e.g. a versionName of "3.1" yields "<default>;
        // 示例应用_Android_3.1".
        webSettings.userAgentString = userAgent + "; 示例应用_Android_" + info.versionName
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        webView.webViewClient = UrlLoadClient()
        webView.webChromeClient = WebChromeClient()
        // The condition is strictly greater, so only API 22 and up get this mode, letting http
        // resources load inside https pages.
        if (Build.VERSION.SDK_INT > 21) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.settings.blockNetworkImage = false

        PassengerApi.getHelperCenterDetail(this, id, object : AcxResponseListener() {
            override fun onRequestSuccess(request: Any?, response: String?, data: Any?): Boolean {
                // Throws ClassCastException if the listener delivers any other type.
                data as HeplerDetailBean
                setTitle(data.title)
                // With a null base URL, relative links and resources in the HTML have no origin to
                // resolve against.
                webView.loadDataWithBaseURL(null, data.content, "text/html", "utf-8", null)
                return super.onRequestSuccess(request, response, data)
            }

            override fun onRequestError(response: Any?, code: String?, message: String?): Boolean {

                return super.onRequestError(response, code, message)
            }
        })
    }

    class UrlLoadClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning false lets this WebView load tapped links itself instead of handing them
            // to another app.
            return false
        }
    }

}
