/*
 * Lists the events and screen states the milestone wizard can emit, from navigation and error
 * display to toggles for the progress bar and the warning.
 */
package co.lanvizo.fable.ui.main.club.milestones

import co.lanvizo.core.network.FableError

/**
 * The class is open so each state below can subclass it; the objects carry no data, and the data
 * classes carry their own payload.
 */
open class MilestoneWizardState {
    object NavigateToCreateMilestone : MilestoneWizardState()

    object ReturnToPreviousScreen : MilestoneWizardState()

    data class DisplayApiError(val body: FableError) : MilestoneWizardState()

    data class DatePickerState(
        val fromDateLong: Long,
        val toDateLong: Long,
        val selectedDateLong: Long
    ) : MilestoneWizardState()

    object ShowNetworkError : MilestoneWizardState()

    object ShowUnknownError : MilestoneWizardState()

    object HideProgressBar : MilestoneWizardState()

    object ShowProgressBar : MilestoneWizardState()

    data class ShowMilestoneWarning(val showMaxWarning: Boolean) : MilestoneWizardState()

    object HideMilestoneWarning : MilestoneWizardState()
}
