/*
 * Hides the soft keyboard of an activity as a Runnable that the caller posts to the UI thread,
 * then keeps the window's keyboard state hidden.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

internal class HideSoftInputTask(private val context: Context, private val activity: Activity) : Runnable {

    override fun run() {
        val service: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A window token comes only from a focused view, so with no focus both the hide call and
        // the mode change are skipped.
        if (activity.currentFocus != null) {
            service.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            //将软键盘设置为隐藏
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }
}
