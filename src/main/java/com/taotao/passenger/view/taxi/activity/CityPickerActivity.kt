/*
 * Finishes with a result only when the trimmed text is not empty; whitespace alone leaves the
 * screen open with no result set.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import kotlinx.android.synthetic.main.activity_city_picker.*

/**
 * City chooser for the address search: the typed city name goes back as "picked_city".
 */
class CityPickerActivity : BaseActivity() {

    override fun getLayoutID() = R.layout.activity_city_picker

    override fun initData(savedInstanceState: Bundle?) {
        tv_city_ok.setOnClickListener {
            val city = et_city.text.toString().trim()
            if (city.isNotEmpty()) {
                // The name is sent back trimmed, so " Chengdu " returns as "Chengdu".
                setResult(Activity.RESULT_OK, Intent().putExtra("picked_city", city))
                finish()
            }
        }
    }
}
