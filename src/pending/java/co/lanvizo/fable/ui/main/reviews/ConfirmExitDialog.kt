package co.lanvizo.fable.ui.main.reviews

import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Confirm only dismisses the dialog and dispatches GoBack. dispatch defaults to
 * FableGraph.app.dispatch, so callers pass one only to send navigation somewhere else.
 */
class ConfirmExitDialog(
  dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) :
  FableAlertDialog(
    alertDialogSpecs =
      AlertDialogSpecs.Warning(
        titleRes = R.string.book_review_confirm_exit_flow_main,
        bodyRes = R.string.book_review_confirm_exit_flow_secondary,
        confirmDialogButtonSpec =
          AlertDialogButtonSpecs.StandardButton(
            textRes = R.string.book_review_exit,
            onClick = { dialog, _ ->
              dialog?.dismiss()
              dispatch(FableNavigation.GoBack)
            },
          ),
        dismissDialogButtonSpec = AlertDialogButtonSpecs.OutlinedCancelButton(),
      ),
    dispatch = dispatch,
  )
