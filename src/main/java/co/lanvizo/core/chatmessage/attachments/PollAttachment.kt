/*
 * Draws a poll attached to a chat message. PollAttachment checks the poll type string and shows
 * either a themed card with the question and a vote or view button, or a fallback card saying the
 * poll is unsupported. Both cases end with a right-aligned status line. Taps on the known card
 * send MessageEvent.OnAttachmentClick carrying the message through onEvent, while taps on the
 * fallback send CommonRoomEvent.UnknownAttachmentClick. The previews build placeholder messages
 * with blankChatMessage.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.R
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.User
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButtonShort

/**
 * The caller's modifier is passed only to the card, not to the outer Column. The status text below
 * the card is not styled by the theme.
 */
@Composable
fun PollAttachment(
    modifier: Modifier,
    question: String,
    isClosed: Boolean,
    expirationAt: String,
    theme: String,
    hasVoted: Boolean,
    pollType: String,
    message: ChatMessage,
    onEvent: (RoomEvent) -> Unit,
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Show a different view if the app didn't recognize the poll type.
        if (isUnknownPollType(pollType)) {
            // The fallback takes only modifier, theme and onEvent, so question, hasVoted, isClosed
            // and message are ignored for unrecognised types.
            UnknownPollType(modifier, theme, onEvent)
        } else {
            KnownPollType(
                modifier = modifier,
                theme = theme,
                question = question,
                hasVoted = hasVoted,
                isClosed = isClosed,
                message = message,
                onEvent = onEvent,
            )
        }

        // This status row is drawn after either branch, so an unsupported poll still shows its
        // closed or expiration text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = FableDimens.grid2),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // When isClosed is true, expirationAt is ignored and the localized closed label is
            // shown. Otherwise expirationAt is shown exactly as passed, so the caller must format
            // it first, for example "12h remaining".
            Text(
                text = if (isClosed) stringResource(id = R.string.poll_closed) else expirationAt,
                style = FableTextStyles.Body.S
            )
        }
    }
}

/**
 * Matching is exact and case-sensitive, so "MultipleTextChoice", an empty string or any new type
 * name all count as unknown and get the fallback card.
 */
fun isUnknownPollType(type: String): Boolean {
    return !(type == "multipleTextChoice" || type == "multipleBookChoice")
}

/**
 * The card wraps its height to the question, unlike the fixed-height fallback card.
 */
@Composable
private fun KnownPollType(
    modifier: Modifier,
    theme: String,
    question: String,
    hasVoted: Boolean,
    isClosed: Boolean,
    message: ChatMessage,
    onEvent: (RoomEvent) -> Unit,
) {
    // Container
    Column(
        modifier = modifier
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = getThemeColor(theme), shape = RoundedCornerShape(FableDimens.grid2))
            .clickable {
                // Tapping anywhere on the card sends the same event as the button below, so both
                // lead to one handler.
                onEvent(
                    MessageEvent.OnAttachmentClick(
                        message
                    )
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The minimum height keeps a one-line question from shrinking the card. The text
        // background is set to the theme colour so the text area matches the card fill.
        Text(
            modifier = Modifier
                .padding(FableDimens.grid2)
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = FableDimens.grid9),
            text = question,
            style = FableTextStyles.Headers.XS.copy(color = FableColors.Legacy.white, background = getThemeColor(theme))
        )
        // The row aligns the button to the card's trailing edge.
        Row(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid1)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The label reads "vote" only when the user has not voted and the poll is open. Every
            // other case shows "view", for example hasVoted=false with isClosed=true.
            FableButtonShort(
                if (!hasVoted && !isClosed) stringResource(id = co.lanvizo.ui.R.string.vote) else stringResource(
                    id = co.lanvizo.ui.R.string.view
                )
            ) {
                // The button sends the same OnAttachmentClick(message) as the card's own
                // clickable.
                onEvent(
                    MessageEvent.OnAttachmentClick(
                        message
                    )
                )
            }
        }
    }
}

@Composable
private fun UnknownPollType(
    modifier: Modifier,
    theme: String,
    onEvent: (RoomEvent) -> Unit
) {
    // The height is fixed at grid12 rather than wrapped. The click event carries no message, so
    // the handler cannot tell which attachment was tapped.
    Column(
        modifier = modifier
            .padding(horizontal = FableDimens.grid2)
            .fillMaxWidth()
            .height(FableDimens.grid12)
            .background(color = getThemeColor(theme), shape = RoundedCornerShape(FableDimens.grid2))
            .clickable { onEvent(CommonRoomEvent.UnknownAttachmentClick) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row centres the icon and text horizontally and vertically within the fixed-height
        // card.
        Row(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid2)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The contentDescription is null, so accessibility services treat the icon as
            // decorative. The tint is fixed and does not follow the theme.
            Image(
                painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_polls),
                contentDescription = null,
                modifier = Modifier.size(FableDimens.grid5),
                colorFilter = ColorFilter.tint(FableColors.Legacy.blackSwan)
            )
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The headline says the poll is unsupported, and the line below suggests an app
                // update.
                Text(
                    text = stringResource(id = R.string.poll_unsupported),
                    modifier = Modifier
                        .padding(horizontal = FableDimens.grid2)
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    style = FableTextStyles.SubHead.L.copy(color = FableColors.Legacy.white, background = getThemeColor(theme))
                )

                Text(
                    text = stringResource(id = co.lanvizo.ui.R.string.app_update_available),
                    modifier = Modifier
                        .padding(horizontal = FableDimens.grid2)
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    style = FableTextStyles.Body.M.copy(color = FableColors.Legacy.white, background = getThemeColor(theme))
                )
            }
        }
    }
}

/**
 * This preview shows a short question on an open, unvoted poll with a known type.
 */
@Preview
@Composable
fun PreviewAttachment() {
        PollAttachment(
            modifier = Modifier,
            question = "What question should we ask next?",
            isClosed = false,
            expirationAt = "12h remaining",
            theme = "theme1",
            hasVoted = false,
            pollType = "multipleTextChoice",
            message = blankChatMessage()
        ) { }
}

/**
 * This preview uses a long question to check that the question wraps and the card grows. The "Poll
 * Closed" text here is a plain expirationAt string, since isClosed is false.
 */
@Preview
@Composable
fun PreviewAttachmentBig() {
    PollAttachment(
        modifier = Modifier,
        question = stringResource(id = co.lanvizo.ui.R.string.lorem_ipsum_350_char),
        isClosed = false,
        expirationAt = "Poll Closed",
        theme = "theme1",
        hasVoted = false,
        pollType = "multipleTextChoice",
        message = blankChatMessage()
    ) { }
}

/**
 * The message has a default User and empty id, type and timestamp, just enough to build the
 * previews.
 */
fun blankChatMessage(): ChatMessage {
    val fullPoll = User()
    return ChatMessage(
        user = fullPoll,
        created_at = "",
        id = "",
        type = ""
    )
}

/**
 * The type "foobar" fails isUnknownPollType's check, so this preview shows the fallback card
 * together with the expiration row.
 */
@Preview
@Composable
fun UnknownAttachmentPreview() {
    PollAttachment(
        modifier = Modifier,
        question = "What question should we ask next?",
        isClosed = false,
        expirationAt = "3d remaining",
        theme = "theme1",
        hasVoted = false,
        pollType = "foobar",
        message = blankChatMessage()
    ) { }
}
