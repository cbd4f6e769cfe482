package com.taotao.passenger.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

/**
 * Enables a button while every watched EditText holds text, and tells the listener each change.
 * The invoice screen keeps one per form: [CompanyButtonEnabler] and [PersonButtonEnabler].
 */
open class ButtonEnabler {
    private var button: Button? = null
    private val editTexts = ArrayList<EditText>()
    private var changeListener: ((Boolean) -> Unit)? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            check()
        }
    }

    /** Starts watching for [button], forgetting the fields and listener set before (called as `X.Builder(button)`). */
    fun Builder(button: Button): ButtonEnabler {
        release()
        this.button = button
        return this
    }

    /** Forgets the button, the fields and the listener, so a closed screen is not held. */
    fun release() {
        button = null
        editTexts.forEach { it.removeTextChangedListener(watcher) }
        editTexts.clear()
        changeListener = null
    }

    fun addAllEditText(vararg texts: EditText): ButtonEnabler {
        texts.forEach {
            editTexts.add(it)
            it.addTextChangedListener(watcher)
        }
        check()
        return this
    }

    fun setChangeListener(listener: (Boolean) -> Unit) {
        changeListener = listener
        check()
    }

    private fun check() {
        val enabled = editTexts.all { it.text.toString().trim().isNotEmpty() }
        button?.isEnabled = enabled
        changeListener?.invoke(enabled)
    }
}
