/*
 * Lists the events the onboarding modal can raise: start with its data and club id, page changes
 * with the page index, and clicks on either button or close, each keyed by ModalType.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.data.ModalType
import co.lanvizo.data.NuxData

sealed interface NuxEvent {
    data class OnButtonClick(val modalType: ModalType) : NuxEvent
    data class OnButtonTwoClick(val modalType: ModalType) : NuxEvent
    data class OnPageChange(val modalType: ModalType, val page: Int) : NuxEvent
    data class OnStart(val nuxData: NuxData, val clubId: String) : NuxEvent
    data class OnCloseButtonClick(val modalType: ModalType) : NuxEvent
}
