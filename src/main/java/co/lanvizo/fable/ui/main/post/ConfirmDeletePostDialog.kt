/*
 * Builds a confirmation alert for deleting one post: its positive button dispatches a DeletePost
 * action with the post id, optional activity id and analytics origin, then closes the dialog.
 */
package co.lanvizo.fable.ui.main.post

import androidx.fragment.app.DialogFragment
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog

class ConfirmDeletePostDialog(
    postId: String,
    activityId: String?,
    origin: AnalyticsOrigin,
    dispatch: (Any) -> Unit,
) : FableAlertDialog(
    AlertDialogSpecs.ConfirmDelete(
        titleRes = R.string.user_post_delete_dialog_title,
        positiveButton = AlertDialogButtonSpecs.createSpec(
            textRes = R.string.user_post_delete_dialog_action,
            action = { fragment: DialogFragment?, _ ->
                dispatch(FableAction.UserPostAction.DeletePost(postId, activityId, origin))
                fragment?.dismiss()
            },
        ),
        negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton(),
    ),
    dispatch,
)
