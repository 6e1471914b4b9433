/*
 * Wraps Common as an (Any) -> Unit callback passing every action straight to dispatch.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common

internal class EditExistingReviewDispatcher(private val receiver: Common) : (Any) -> Unit {
    override fun invoke(action: Any) {
        receiver.dispatch(action)
    }
}
