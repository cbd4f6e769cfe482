package com.taotao.passenger.view

import android.os.Bundle

/**
 * An H5 page opened with the extras H5_TITLE and H5_URL: X5WebViewActivity under those names.
 */
class ThemeH5Activity : X5WebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("title", intent.getStringExtra("H5_TITLE")).putExtra("url", intent.getStringExtra("H5_URL"))
        super.onCreate(savedInstanceState)
    }
}
