/*
 * Draws the top bar of the member-management screen: a Cancel button, a centered title and a
 * confirm button, in that order. Both buttons report clicks only by sending ManageChatEvent values
 * through onEvent. isNewMessage picks the title and the confirm label, and state.saveEnabled alone
 * decides whether confirm can be clicked. Four previews render the bar for every pairing of
 * isNewMessage with the third ManageChatState argument.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.groupchat.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.search.FableSearchState

/**
 * Stateless: it only reads state and isNewMessage and never changes them, so the caller must
 * handle OnCancel and OnSave.
 */
@Composable
fun ManageChatMembersHeader(
    state: ManageChatState,
    onEvent: (ManageChatEvent) -> Unit,
    isNewMessage: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FableDimens.grid2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Cancel has no enabled flag, so it stays clickable in every state. Its label comes from
        // the strings in co.lanvizo.ui, not from this feature's R.
        TextButton(
            onClick = { onEvent(ManageChatEvent.OnCancel) },
            colors = ButtonDefaults.textButtonColors(
                containerColor = FableColors.white,
                contentColor = FableColors.blue,
            ),
        ) { Row { Text(stringResource(co.lanvizo.ui.R.string.cancel)) } }
        // The two spacers have equal weight and split the leftover width evenly, so the title is
        // truly centered only when both buttons are the same width.
        Spacer(Modifier.weight(1f))
        // With maxLines = 1 the bar stays one row tall. For example, true shows new_message and
        // false shows add_members.
        Text(
            text = stringResource(if (isNewMessage) R.string.new_message else R.string.add_members),
            color = FableColors.graphite,
            maxLines = 1,
            style = FableTextStyles.Headers.XXS
        )
        Spacer(Modifier.weight(1f))

        // When saveEnabled is false, the button ignores clicks and switches to graphite50alpha.
        // Its label reads create for a new message and done otherwise.
        TextButton(
            onClick = { onEvent(ManageChatEvent.OnSave) },
            colors = ButtonDefaults.textButtonColors(
                contentColor = FableColors.white,
                disabledContainerColor = FableColors.graphite50alpha,
                disabledContentColor = FableColors.white,
                containerColor = FableColors.graphite,
            ),
            enabled = state.saveEnabled
        ) { Text(stringResource(if (isNewMessage) co.lanvizo.ui.R.string.create else co.lanvizo.ui.R.string.done)) }
    }
}

@Preview
@Composable
fun ManageChatMembersHeaderDisabledPreview() {
    ManageChatMembersHeader(
        state = ManageChatState(emptyList(), emptyList(), false, false, false, FableSearchState.Empty()),
        onEvent = { },
        isNewMessage = true
    )
}


@Preview
@Composable
fun ManageChatMembersHeaderEnabledPreview() {
    ManageChatMembersHeader(
        state = ManageChatState(emptyList(), emptyList(), true, false, false, FableSearchState.Empty()),
        onEvent = { },
        isNewMessage = true
    )
}

@Preview
@Composable
fun ManageChatExistingMembersHeaderDisabledPreview() {
    ManageChatMembersHeader(
        state = ManageChatState(emptyList(), emptyList(), false, false, false, FableSearchState.Empty()),
        onEvent = { },
        isNewMessage = false
    )
}

@Preview
@Composable
fun ManageChatExistingMembersHeaderEnabledPreview() {
    ManageChatMembersHeader(
        state = ManageChatState(emptyList(), emptyList(), true, false, false, FableSearchState.Empty()),
        onEvent = { },
        isNewMessage = false
    )
}
