/*
 * Draws the group chat inbox header: a row holding a back button, with the screen title below it.
 * The only interaction is the back press, which is reported through the onEvent callback. The
 * caller's modifier applies only to the outer column. A preview renders the header with a handler
 * that does nothing.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.groupchat.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun GroupChatInboxHeader(
    modifier: Modifier = Modifier,
    onEvent: (GroupChatInboxEvent) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            // Top padding of grid1 and a size of grid5 set the button's footprint, and a tap emits
            // only OnBackButtonClick.
            IconButton(
                modifier = Modifier
                    .padding(top = FableDimens.grid1)
                    .size(FableDimens.grid5),
                onClick = { onEvent(GroupChatInboxEvent.OnBackButtonClick) }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_back_arrow),
                    tint = FableColors.Legacy.greyLightest,
                    contentDescription = "Back Arrow"
                )
            }

            // Weighted spacer takes whatever row width is left after the button.
            Spacer(modifier = Modifier.weight(1f))

        }
        // Start and top padding place the title below the back button, and the string resource
        // lets the text follow the app's locale.
        Text(
            modifier = Modifier.padding(start = FableDimens.grid1, top = FableDimens.grid3),
            text = stringResource(id = R.string.group_chat_title),
            style = FableTextStyles.Headers.s,
            color = FableColors.Legacy.greyDark
        )
    }
}

@Preview
@Composable
internal fun BookListHeaderOtherUserPreview() {
    // Empty lambda, so pressing back in the preview has no effect.
    GroupChatInboxHeader(
        onEvent = {}
    )
}
