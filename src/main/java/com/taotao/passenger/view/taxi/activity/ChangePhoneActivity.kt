/*
 * Lets the user enter a new phone number before requesting an SMS code. A text watcher enables the
 * commit button and swaps the row background only when the input is exactly 11 characters long.
 * The click handler passes the entered text and 1 to GetSmsActivity.newInstance.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import org.jetbrains.anko.internals.AnkoInternals

class ChangePhoneActivity : BaseActivity() {

    companion object {
        /**
         * Passes an empty extras array, so the screen needs no input from whoever starts it.
         */
        fun newInstance(context: Context) {
            AnkoInternals.internalStartActivity(
                context,
                ChangePhoneActivity::class.java,
                arrayOf()
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val title = getString(R.string.change_phone)
        setTitle(title)
        val etPhone: EditText = findViewById(R.id.etNumber)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable leaves the button and the background as they were.
                if (s != null) {
                    // Only the length is checked, not the characters. Eleven characters enable the
                    // button, while 10 or 12 disable it again.
                    if (s.length == 11) {
                        findViewById<Button>(R.id.btn_commit).isEnabled = true
                        findViewById<LinearLayout>(R.id.lin).setBackgroundResource(2131230931)
                    } else {
                        findViewById<Button>(R.id.btn_commit).isEnabled = false
                        findViewById<LinearLayout>(R.id.lin).setBackgroundResource(2131230930)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // The text is read at click time, so it is the same input whose length enabled the
            // button.
            val etPhone: EditText = findViewById(R.id.etNumber)
            GetSmsActivity.newInstance(this, etPhone.text.toString(), 1)
        }
    }

    override fun getLayoutID(): Int {
        return 2131492898
    }

    override fun needCommonToobar(): Boolean {
        return true
    }
}
