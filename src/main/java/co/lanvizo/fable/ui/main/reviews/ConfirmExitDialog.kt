package co.lanvizo.fable.ui.main.reviews

import co.lanvizo.core.di.FableGraph
import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * Confirm only dismisses the dialog and dispatches GoUp (a back press would reach the screen's own back handler, which
 * asks again). dispatch defaults to
 * FableGraph.app.dispatch, so callers pass one only to send navigation somewhere else.
 */
class ConfirmExitDialog(
  dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) :
  FableAlertDialog(
    spec =
      AlertDialogSpecs.Warning(
        titleRes = R.string.book_review_confirm_exit_flow_main,
        messageRes = R.string.book_review_confirm_exit_flow_secondary,
        positiveButton =
          AlertDialogButtonSpecs.StandardButton(
            textRes = R.string.book_review_exit,
            action = { dialog: DialogFragment?, _ ->
              dialog?.dismiss()
              dispatch(FableNavigation.GoUp)
            },
          ),
        negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(),
      ),
    dispatch = dispatch,
  )
