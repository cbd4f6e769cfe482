/*
 * Lets an existing ViewGroup act as a ViewOwner. The group's own context becomes ctx and the group
 * itself becomes view, while removal and layout updates use ViewOwner's default methods.
 */
package app.view.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup

internal class ViewGroupWrapper<T : ViewGroup>(
    override val owner: T
) : ViewOwner<T> {
    override val ctx: Context = owner.context
    override val view: View = owner

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        // With no params, the child keeps its own layout params or gets the group's defaults.
        if (params == null) {
            owner.addView(view)
        } else {
            owner.addView(view, params)
        }
    }

    override fun removeView(view: View) = super<ViewOwner>.removeView(view)

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        super<ViewOwner>.updateViewLayout(view, params)
    }
}
