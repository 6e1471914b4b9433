/*
 * Turns a RoomActions value into one side effect: a clipboard copy with a toast, the image picker,
 * an alert dialog, back navigation, or the chat support page with a prefilled report.
 * HandleActions is the Compose entry point and reruns the work only when the actions value
 * changes. handleActions does the dispatching itself and can also be called without a launcher.
 */
package co.lanvizo.core.chatmessage

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import co.lanvizo.common.Common
import co.lanvizo.common.utils.copyToClipboard
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R

object RoomUIUtils {

    /**
     * Runs handleActions once each time actions changes, after composition, not on every
     * recomposition. The launcher lets handleActions open the image picker.
     */
    @Composable
    fun HandleActions(actions: RoomActions?, launcher: ManagedActivityResultLauncher<String, Uri?>) {
        val context = LocalContext.current
        LaunchedEffect(actions) {
            actions?.let { handleActions(context, launcher, it) }
        }
    }

    fun handleActions(
        context: Context,
        launcher: ManagedActivityResultLauncher<String, Uri?>? = null,
        actions: RoomActions
    ) {
        // Only the first matching branch runs, in this order. For example, actions with both
        // copyTextToClipboard and goBack set copy the text and show the toast but never navigate
        // back. If every field is unset, nothing happens.
        when {
            actions.copyTextToClipboard !== null -> {
                copyToClipboard(context, actions.copyTextToClipboard)
                Common.dispatch(
                    FableAction.UI.ShowToast(
                        messageRes = R.string.text_successfully_copied
                    )
                )
            }

            actions.selectImage -> {
                // With a null launcher the image request is dropped without any message.
                launcher?.launch("image/*")
            }

            // The resource id is resolved to text here because the alert action takes a plain
            // string.
            actions.showErrorStringRes !== null -> {
                Common.dispatch(
                    FableAction.UI.ShowAlertMessageDialog(
                        message = context.resources.getString(actions.showErrorStringRes)
                    )
                )
            }

            actions.goBack -> {
                Common.dispatch(FableNavigation.GoBack)
            }

            actions.reportUser !== null -> {
                // Builds a fixed-format block holding the reported user, message and reporter ids,
                // placed after three empty lines and a divider. It becomes the support page's
                // message body.
                val message = "\n" +
                        "\n" +
                        "\n" +
                        "----------------------\n" +
                        "Report User or Content\n" +
                        "User ID: ${actions.reportUser.reportedUserId}\n" +
                        "Message ID: ${actions.reportUser.messageId}\n" +
                        "Reported by User ID: ${actions.reportUser.currentUserId}"
                Common.dispatch(
                    FableNavigation.GoToSupportPage(
                        FableNavigation.GoToSupportPage.SupportPage.CHAT,
                        "Report A User", message
                    )
                )
            }

        }
    }

}
