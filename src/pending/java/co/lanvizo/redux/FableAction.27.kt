package co.lanvizo.redux

import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.data.User
import co.lanvizo.textresource.TextResource
import com.google.android.material.snackbar.Snackbar

/**
 * Being sealed, a `when` over the action types can be exhaustive without an else branch.
 */
sealed class FableAction {

    sealed class UI(): FableAction() {
        /**
         * Data class equality includes anchorView and the actionFunc lambda, so two snackbars with
         * the same text but different lambda instances compare unequal.
         */
        data class ShowSnackbar(val anchorView: View? = null,
                                @DrawableRes val icon: Int = 0,
                                val message: TextResource,
                                val action: TextResource? = null,
                                val actionFunc: (() -> Unit)? = null,
                                val duration: Int = Snackbar.LENGTH_SHORT): UI() {

            /**
             * Plain text is wrapped with no format args.
             */
            constructor(anchorView: View? = null,
                        @DrawableRes icon: Int = 0,
                        message: String,
                        action: TextResource? = null,
                        actionFunc: (() -> Unit)? = null,
                        duration: Int = Snackbar.LENGTH_SHORT): this (anchorView, icon, TextResource.fromText(message), action, actionFunc, duration)

            constructor(anchorView: View? = null,
                        @DrawableRes icon: Int = 0,
                        @StringRes message: Int,
                        action: TextResource? = null,
                        actionFunc: (() -> Unit)? = null,
                        duration: Int = Snackbar.LENGTH_SHORT): this (anchorView, icon, TextResource.fromStringId(message), action, actionFunc, duration)

            // Builds the message and action from either a string resource or plain text; null format args become "".
            constructor(anchorView: View? = null,
                        @DrawableRes icon: Int = 0,
                        @StringRes messageRes: Int = 0,
                        messageText: String? = null,
                        messageFormatArgs: List<Any?> = emptyList(),
                        @StringRes actionRes: Int = 0,
                        actionText: String? = null,
                        actionFormatArgs: List<Any?> = emptyList(),
                        actionFunc: (() -> Unit)? = null,
                        duration: Int = Snackbar.LENGTH_SHORT
            ) : this(
                anchorView,
                icon,
                if (messageRes != 0) {
                    // A nonzero messageRes wins and messageText is then ignored. Null format args
                    // are replaced with "" before spreading, since TextResource takes non-null
                    // args.
                    TextResource.fromStringId(messageRes, *messageFormatArgs.map { it ?: "" }.toTypedArray())
                } else {
                    // With messageRes left at 0 and no messageText, this throws
                    // IllegalStateException when the action is built.
                    TextResource.fromText(
                        checkNotNull(messageText) { "Snackbar requires either messageRes or messageText" },
                        *messageFormatArgs.map { it ?: "" }.toTypedArray()
                    )
                },
                when {
                    // actionRes takes precedence over actionText. With neither set, action is null
                    // even if actionFunc is given.
                    actionRes != 0 -> TextResource.fromStringId(actionRes, *actionFormatArgs.map { it ?: "" }.toTypedArray())
                    actionText != null -> TextResource.fromText(actionText, *actionFormatArgs.map { it ?: "" }.toTypedArray())
                    else -> null
                },
                actionFunc,
                duration
            )

        }
        /**
         * Unlike ShowSnackbar, nothing here requires either messageText or messageRes to be set.
         */
        data class ShowToast(val messageText: String? = null, @StringRes val messageRes: Int = 0, val messageFormatArgs: List<Any> = emptyList(), val duration: Int = Toast.LENGTH_SHORT): UI()
        data class UpdateMultiSelectDialogItems(val items: List<MultiSelectDialogSpec.MultiSelectItem>): UI()
    }

    sealed class UpdateProfileImageAction: FableAction() {
        data class Finish(val url: String?, val clubId: String, val clubBookId: String, val fromChat: Boolean = false): UpdateProfileImageAction()
    }

    sealed class UpdateProfileNameAndBioAction: FableAction() {
        data class AddProfileImageClick(
            val user: User,
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ): UpdateProfileNameAndBioAction()
    }

}
