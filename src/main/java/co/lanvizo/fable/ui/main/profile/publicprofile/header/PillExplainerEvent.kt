/*
 * Events the pill explainer sends its handler: starting for a pill type, closing, or pressing the
 * button.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import co.lanvizo.data.PillType

sealed interface PillExplainerEvent {
    data class OnStart(val modalType: PillType) : PillExplainerEvent
    object OnCloseButtonClick : PillExplainerEvent
    object OnButtonClick : PillExplainerEvent
}
