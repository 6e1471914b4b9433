/*
 * Handles the birth-date answer: an age at or above MIN_AGE moves the quiz on to content
 * selection, and a younger age logs the user out with a snackbar.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.redux.FableAction

internal suspend fun NuxQuizViewModel.updateUserAge(age: Int) {
    if (age >= NuxQuizViewModel.MIN_AGE) {
        showCloseButton = false
        // CONTENT_SELECTION is appended to screenOrder before the screen switches, so the recorded
        // order matches what is shown.
        screenOrder = screenOrder.plus(NuxScreenState.CONTENT_SELECTION)
        nuxScreenState = NuxScreenState.CONTENT_SELECTION
        sendPageViewedAnalyticsEvent()
        emitState()
    } else {
        // Users under 13 are logged out and told their birth date is not accepted
        dispatch(FableAction.GlobalAppState.Logout)
        dispatch(
            FableAction.UI.ShowSnackbar(
                icon = co.lanvizo.ui.R.drawable.ic_cancel_red,
                messageRes = co.lanvizo.fable.R.string.birth_date_invalid_message
            )
        )
    }
}
