/*
 * Shows a one-button dialog announcing a promotion to moderator. DualToneDialog receives a white
 * colour, an image slot holding a drawable, and a text slot built from three string resources.
 * onDismiss is passed to the dialog twice and also backs the lone button, so closing the dialog is
 * left entirely to the caller.
 */
package co.lanvizo.fable.ui.main.club.detail.main.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.views.DialogTextSingleButtonStack
import co.lanvizo.ui.views.DualToneDialog

@Composable
fun ModeratorPromotionModal(
    visible: Boolean,
    onDismiss: () -> Unit
) {
    // The width lambda is handed to appendIf with the visible flag as its condition.
    val modifier = Modifier.appendIf(visible) { width(FableDimens.grid42) }
    DualToneDialog(
        FableColors.white,
        onDismiss,
        { Image(
                painter = painterResource(R.drawable.moderator_promotion_modal),
                contentDescription = null
            ) },
        {
            val title = stringResource(R.string.club_moderator_promotion_modal_title)
            val detail = stringResource(R.string.club_moderator_promotion_modal_detail)
            val action =stringResource(R.string.club_moderator_promotion_modal_action)
            // The action label is paired with its handler as a Pair, and tapping it does nothing
            // but call onDismiss.
            DialogTextSingleButtonStack(
                title,
                detail,
                action to { onDismiss() }
            )
        },
        modifier,
        onDismiss
    )
}

@Preview(group = "Club")
@Composable
fun ModeratorPromotionModalDialog() {
    ModeratorPromotionModal(visible = false, onDismiss = {})
}
