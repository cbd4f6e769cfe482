/*
 * Binds a context and an owner to BaseViewOwner, and makes alreadyHasView do nothing.
 */
package app.view.layout

import android.content.Context

internal class ContextOwnerWrapper<T>(
    override val ctx: Context,
    override val owner: T,
    hasView: Boolean
) : BaseViewOwner<T>(ctx, owner, hasView) {
    override fun alreadyHasView() {
    }
}
