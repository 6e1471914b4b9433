/*
 * Builds a delete-confirmation alert for a review, titled with the book's title, or an empty
 * string when the title is null. Confirming dismisses the dialog, dispatches GoBack through the
 * given dispatch, and then asks the view model to delete the review. Cancel uses the outlined
 * cancel button.
 */
package co.lanvizo.fable.ui.main.reviews

import co.lanvizo.data.BookReview
import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

/**
 * The review and dispatch are used only while building the spec; dispatch is also handed to
 * FableAlertDialog.
 */
class ConfirmDeleteReviewDialog(
  review: BookReview,
  dispatch: (Any) -> Unit,
  private var reviewViewModel: ReviewViewModel,
) :
  FableAlertDialog(
    spec =
      AlertDialogSpecs.ConfirmDelete(
        titleRes = R.string.book_review_confirm_delete_main,
        titleArgs = listOf(review.book.title ?: ""),
        messageRes = R.string.book_review_confirm_delete_secondary,
        positiveButton =
          AlertDialogButtonSpecs.createSpec(
            textRes = R.string.book_review_delete,
            action = { dialog: DialogFragment?, _ ->
              dialog?.dismiss()
              dispatch(FableNavigation.GoBack)
              reviewViewModel.onDeleteReviewClick(review)
            },
          ),
        negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(),
      ),
    dispatch = dispatch,
  )
