// Stand-in for Anko commons (org.jetbrains.anko, Intents.kt), which no registry serves:
// startActivity<T>(pairs) builds the Intent with the extras and starts T.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
