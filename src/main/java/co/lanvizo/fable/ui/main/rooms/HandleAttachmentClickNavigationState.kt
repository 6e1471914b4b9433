/*
 * Callable wrapper that hands a FableAction to the view model's emitNavigationState for
 * navigation.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.redux.FableAction

class HandleAttachmentClickNavigationState(private val viewModel: RoomViewModel) {

    suspend operator fun invoke(action: FableAction) {
        viewModel.emitNavigationState(action)
    }
}
