/*
 * Shows group chat options in a modal bottom sheet, with one row to view members and one row to
 * delete or leave, picked by whether the user owns the chat. GroupChatInboxOptionsScreen hosts the
 * sheet, asks it to expand after its first layout, and reports dismissal. ChatOptions draws the
 * rows and reports taps through the same onEvent callback, so every user action goes to the caller
 * as a GroupChatOptionsEvent. The only state kept here is the sheet state and an expand flag.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.groupchat.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun GroupChatInboxOptionsScreen(
    state: GroupChatOptionsState,
    onEvent: (GroupChatOptionsEvent) -> Unit
) {

    val sheetState = rememberModalBottomSheetState()

    // rememberSaveable keeps the flag through configuration changes. Nothing resets it, so once
    // true it stays true.
    var shouldExpand by rememberSaveable { mutableStateOf(false) }

    // Expands the sheet once the screen has been laid out
    Spacer(modifier = Modifier
        .size(0.dp)
        .onGloballyPositioned { shouldExpand = true })

    if (shouldExpand) {
        // The constant null key keeps the effect alive while the flag stays true. Repeated layout
        // callbacks therefore do not relaunch expand(), and it runs once each time this branch
        // enters composition.
        LaunchedEffect(null) {
            sheetState.expand()
        }
    }


    // Dismissal only emits Dismiss. Whether the sheet leaves composition is up to the caller that
    // handles the event.
    ModalBottomSheet(
        onDismissRequest = {
            onEvent(GroupChatOptionsEvent.Dismiss)
        },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = FableDimens.grid3,
            topEnd = FableDimens.grid3,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        containerColor = FableColors.Legacy.white,
        dragHandle = {},
    ) {
        // Only the ownership flag reaches the content. Every other field of state is ignored by
        // this screen.
        ChatOptions(state.isOwner, onEvent = onEvent)
    }

}

@Composable
fun ChatOptions(
    isOwner: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (GroupChatOptionsEvent) -> Unit
) {

    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.message_options),
            modifier = Modifier
                .padding(start = FableDimens.grid3pt5)
                .fillMaxWidth(),
            color = FableColors.pewterGrey,
            style = FableTextStyles.Labels.L
        )
        Row(
            modifier = Modifier
                .padding(top = FableDimens.grid1pt5, bottom = FableDimens.grid1pt5)
                .height(FableDimens.grid7pt5)
                .fillMaxWidth()
                .clickable {
                    onEvent(GroupChatOptionsEvent.OnViewMembers)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(co.lanvizo.ui.R.drawable.ic_people),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = FableDimens.grid3pt5, end = FableDimens.grid1pt5)
                    .size(FableDimens.grid2pt5),
                colorFilter = ColorFilter.tint(color = FableColors.pewterGrey)
            )
            Text(
                text = stringResource(id = R.string.view_members),
                color = FableColors.graphite,
                style = FableTextStyles.ButtonsLinks.L
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = FableDimens.grid4),
            color = FableColors.silverGrey
        )

        // Owners see the delete text and members see the leave text.
        val label = if (isOwner) {
            stringResource(R.string.delete_chat)
        } else {
            stringResource(R.string.leave_chat)
        }

        Row(
            modifier = Modifier
                .padding(top = FableDimens.grid1pt5, bottom = FableDimens.grid2pt5)
                .height(FableDimens.grid7pt5)
                .fillMaxWidth()
                .clickable {
                    // Both label variants send the same event. The handler must work out delete
                    // versus leave from its own state.
                    onEvent(GroupChatOptionsEvent.OnDeleteClicked)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the people icon, no tint is applied here, so the drawable keeps its own
            // colors.
            Image(
                painter = painterResource(co.lanvizo.ui.R.drawable.ic_leave_chat),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = FableDimens.grid3pt5, end = FableDimens.grid1pt5)
                    .size(FableDimens.grid2pt5)
            )
            Text(
                text = label,
                color = FableColors.roseDark,
                style = FableTextStyles.ButtonsLinks.L
            )
        }

    }


}

@Preview
@Composable
fun OwnerOptionsPreview() {
    // Renders the owner variant with a no-op callback.
    ChatOptions(true, onEvent = {})
}

@Preview
@Composable
fun MemberOptionsPreview() {
    // Renders the member variant with a no-op callback.
    ChatOptions(false, onEvent = {})
}


@Preview
@Composable
fun ReactionAuthorModalPreview() {
    Column {
        // Renders the whole sheet with a state built from a single true argument and a no-op
        // callback.
        GroupChatInboxOptionsScreen(GroupChatOptionsState(true), onEvent = {})

    }
}
