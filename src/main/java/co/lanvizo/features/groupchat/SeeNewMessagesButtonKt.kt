/*
 * Draws a rounded pill that holds a "see new" label and a downward arrow icon. A tap anywhere
 * inside it sends CommonRoomEvent.OnSeeNewPostsClick to the caller's onEvent handler.
 * SeeNewButtonPreview renders the button with a handler that ignores events.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * The caller's modifier comes first in the chain, so its size and placement apply before the
 * height, background, padding and click handling added here.
 */
@Composable
fun SeeNewMessagesButton(modifier: Modifier, onEvent: (RoomEvent) -> Unit) {
    // IntrinsicSize.Min makes the row only as tall as its tallest child, the text. This lets the
    // icon's fillMaxHeight match the text instead of stretching.
    Row(
        modifier
            .height(IntrinsicSize.Min)
            .background(
                color = FableColors.Legacy.mayanBlue,
                shape = RoundedCornerShape(FableDimens.grid6)
            )
            .padding(FableDimens.grid2)
            .clickable {
                // The button holds no state of its own. Each tap emits the same event, and the
                // caller decides what follows. Because padding comes before clickable, the grid2
                // rim of the pill does not take taps.
                onEvent(CommonRoomEvent.OnSeeNewPostsClick)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        val context = LocalContext.current
        val newText = context.resources.getString(R.string.see_new)
        Text(
            modifier = Modifier.padding(end = FableDimens.grid1),
            text = newText,
            color = FableColors.Legacy.fullDark,
            style = FableTextStyles.ButtonsLinks.m,
        )

        // fillMaxHeight takes the intrinsic row height, so the arrow is scaled to the label's
        // height at a fixed grid2 width.
        Icon(
            modifier = Modifier
                .fillMaxHeight()
                .width(FableDimens.grid2),
            painter = painterResource(id = R.drawable.ic_arrow_with_stem_down),
            contentDescription = stringResource(R.string.select_a_chapter_discussion),
            tint = FableColors.Legacy.blackSwan
        )
    }
}

@Composable
fun SeeNewButtonPreview() {
    // This uses the bare Modifier and an empty event lambda, so the button renders without any
    // room or handler behind it.
    SeeNewMessagesButton(Modifier) {}
}
