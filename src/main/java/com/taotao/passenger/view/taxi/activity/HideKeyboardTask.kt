/*
 * Runnable that hides the soft keyboard for the activity's focused view and keeps it hidden for
 * that window; callers post it to the UI thread, and it does nothing when no view has focus.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

internal class HideKeyboardTask(private val context: Context, private val activity: Activity) : Runnable {

    override fun run() {
        val inputmanger = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity.currentFocus != null) {
            inputmanger.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 2)
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }
}
