package co.lanvizo.fable.ui.main.profile.publicprofile.header

import co.lanvizo.data.PillExplainerData

/**
 * A state class for the pill modal
 *
 * @param pillData data container for all data tied to modal
 * @param shouldCloseModal variable to tell the view to close the modal
 * @constructor Create empty Pill modal state
 */
data class PillExplainerState(
    val pillData: PillExplainerData? = null,
    val shouldCloseModal: Boolean = false
)
