/*
 * Builds cancel button specs that close the dialog and then dispatch back navigation.
 */
package co.lanvizo.fable.ui.main.dialog

import co.lanvizo.data.AlertDialogButtonSpec
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableColors
import co.lanvizo.uiutils.AlertDialogButtonSpecs

object AppAlertDialogButton {
    fun CancelAndBackButton(): AlertDialogButtonSpec = AlertDialogButtonSpecs.CancelButton { fragment, dispatch ->
        fragment?.dismiss()
        dispatch(FableNavigation.GoBack)
    }

    /**
     * Copies the plain spec, so the click behaviour stays the same and only the outline color
     * changes.
     */
    fun OutlinedCancelAndBackButton(): AlertDialogButtonSpec = CancelAndBackButton().copy(
        outlineColor = FableColors.Legacy.mediumLight,
    )
}
