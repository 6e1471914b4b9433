/*
 * Renders a chat message composer pinned to the bottom of the available space. The composer has a
 * mention-aware text input, an optional image attachment preview, and a bottom bar with photo,
 * quote and poll buttons and a send button. The text is held locally in saveable state, and every
 * change is also sent out as a ChatMessageEntryEvent. Other flags (focus, sending, clearing, which
 * buttons show) come from the passed ChatMessageEntryFieldState, so the caller drives the UI by
 * handling events and supplying new state. CircleButton is the shared round icon button used by
 * every button here.
 */
package co.lanvizo.core.chatmessage.entryfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.core.chatmessage.attachments.getThemeColor
import co.lanvizo.data.ModeratorType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale

/**
 * Composes the full entry field from three parts stacked top to bottom: divider and mention input,
 * attachment preview when an image path is set, then the bottom bar. The bottom bar gets the
 * locally held text, and the send button posts that text.
 */
@Composable
fun ChatMessageEntryField(
    state: ChatMessageEntryFieldState,
    modifier: Modifier = Modifier,
    userType: ModeratorType? = null,
    onEvent: (ChatMessageEntryEvent) -> Unit,
) {
    // MESSAGE TEXT
    var messageText by rememberSaveable { mutableStateOf("") }

    // CLEAR POST MESSAGE OUT
    if (state.shouldClearMessageText) {
        // This assignment runs during composition, so the text is reset to empty on every
        // recomposition for as long as the caller keeps shouldClearMessageText true.
        messageText = ""
    }

    // Fills the given space and uses Arrangement.Bottom so the composer sits at the bottom edge,
    // whatever the size of the parent.
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(
                    enabled = false,
                    onClick = { /** Container default clickable purposefully disabled **/ },
                ),
        ) {
            HorizontalDivider(
                thickness = Dp.Hairline,
                color = FableColors.Legacy.mediumDark,
            )

            Row (
                modifier = Modifier
                    .background(FableColors.Legacy.white)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the input all of the row's width left over by its siblings.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {

                    Row(
                        modifier = Modifier
                            .background(FableColors.Legacy.white)
                            .wrapContentWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Box(
                            modifier = Modifier
                                .weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {

                            // The same clear flag both clears the view's text and dismisses its
                            // focus. A null userType falls back to ModeratorType.UNKNOWN.
                            FableMentionView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = FableDimens.gridHalf),

                                // User Mentions
                                possibleUserMentions = state.possibleUserMentions,
                                clearMessage = state.shouldClearMessageText,
                                dismissFocus = state.shouldClearMessageText,
                                hintText = stringResource(R.string.say_something),
                                type = userType ?: ModeratorType.UNKNOWN,
                                onFocusChanged = { focusState ->
                                    if (state.hasFocus != focusState) {
                                        // Sends a focus event only when the reported focus differs
                                        // from the state's hasFocus, so repeated callbacks with
                                        // the same value do not produce duplicate events.
                                        onEvent(ChatMessageEntryEvent.OnFocusChanged(focusState))
                                    }
                                },
                                onMessageValueChange = { newText ->
                                    messageText = newText
                                    onEvent(ChatMessageEntryEvent.OnMessageTextChange(newText))
                                },
                                onMentionQueryChange = { query ->
                                    onEvent(ChatMessageEntryEvent.OnMentionQueryChanged(query))
                                },
                                onMentionSelect = { user, updatedMessage ->
                                    messageText = updatedMessage
                                    onEvent(ChatMessageEntryEvent.OnMentionSelected(user, updatedMessage))
                                }
                            )

                        }
                    }

                }
            }

            // The preview appears only for a non-empty imagePath, so an empty string means there
            // is no attachment.
            state.run {
                if (imagePath.isNotEmpty()) {
                    AttachmentPreview(
                        state = state,
                        onEvent = onEvent
                    )
                }
            }

            CompositionBottomBar(
                modifier = Modifier,
                state = state,
                messageText = messageText,
                onEvent = onEvent,
            )
        }

    }
}

/**
 * Lays out two rows. The first has a fixed height of grid5, with the optional action buttons on
 * the left and the send button on the right. The second is an empty white strip made only of grid1
 * top and grid1 bottom padding. The modifier parameter goes to the inner button row, not the outer
 * one.
 */
@Composable
private fun CompositionBottomBar(
    modifier: Modifier,
    state: ChatMessageEntryFieldState,
    messageText: String,
    onEvent: (ChatMessageEntryEvent) -> Unit,
) {
    // requiredHeight forces the row to grid5 tall even if the parent's constraints ask for
    // something else.
    Row(
        modifier = Modifier
            .background(FableColors.Legacy.white)
            .padding(top = FableDimens.grid1)
            .fillMaxWidth()
            .requiredHeight(FableDimens.grid5)
            .padding(start = FableDimens.grid1, end = FableDimens.grid1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Takes all width not used by ChatPostButton, which pushes the send button to the trailing
        // edge.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = modifier
                    .background(FableColors.Legacy.white)
                    .wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (state.shouldAllowImageUploads) {
                    CircleButton(
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid1),
                        drawable = co.lanvizo.core.chatmessage.R.drawable.ic_chat_image_icon,
                        backgroundColor = FableColors.transparent,
                        iconBackgroundColor = FableColors.transparent,
                        iconBoxSize = FableDimens.grid3,
                        onButtonClick = { onEvent(ChatMessageEntryEvent.OnAddAPhotoClick) },
                    )
                } else {
                    // When uploads are not allowed, a fixed grid6 square takes the photo button's
                    // place.
                    Spacer(
                        modifier = Modifier
                            .width(FableDimens.grid6)
                            .height(FableDimens.grid6)
                    )
                }

                // The quote and poll buttons are added independently, so each flag combination
                // shows zero, one or both of them after the photo slot.
                if (state.isQuoteComposerEnabled) {
                    CircleButton(
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid1),
                        drawable = R.drawable.ic_quote,
                        backgroundColor = FableColors.transparent,
                        iconBackgroundColor = FableColors.transparent,
                        iconBoxSize = FableDimens.grid3,
                        onButtonClick = { onEvent(ChatMessageEntryEvent.OnQuoteButtonClick) },
                    )
                }

                if (state.isPollComposerEnabled) {
                    CircleButton(
                        modifier = Modifier
                            .padding(horizontal = FableDimens.grid1),
                        drawable = R.drawable.ic_polls,
                        backgroundColor = FableColors.transparent,
                        iconBackgroundColor = FableColors.transparent,
                        iconBoxSize = FableDimens.grid3,
                        onButtonClick = { onEvent(ChatMessageEntryEvent.OnPollButtonClick) },
                    )
                }
            }
        }

        // The click lambda captures messageText from this composition, so it posts the latest text
        // passed down from ChatMessageEntryField.
        ChatPostButton(
            isSending = state.isSendingMessage,
            isButtonVisible = state.isPostButtonVisible,
            onClick = {
                onEvent.invoke(ChatMessageEntryEvent.OnPostButtonClick(messageText))
            },
        )
    }

    // Has no children, so its height is just its vertical padding: grid1 top plus grid1 bottom of
    // white space below the bar.
    Row(
        modifier = Modifier
            .background(FableColors.Legacy.white)
            .padding(top = FableDimens.grid1)
            .fillMaxWidth()
            .padding(start = FableDimens.grid1, end = FableDimens.grid1, bottom = FableDimens.grid1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {}
}

/**
 * Shows the attached image as a grid20 square thumbnail with rounded corners and a small close
 * button in its top-end corner. Loading is done by a Coil painter keyed on state.imagePath.
 */
@Composable
private fun AttachmentPreview(
    state: ChatMessageEntryFieldState,
    onEvent: (ChatMessageEntryEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(FableColors.Legacy.white)
            .padding(
                start = FableDimens.grid2,
                top = FableDimens.grid1,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // TopEnd alignment puts the close button over the image's top-right corner rather than
        // beside it.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopEnd,
        ) {
            val context = LocalContext.current
            // Scale.FILL for the request, together with ContentScale.Crop on the Image, makes the
            // picture cover the whole square, cropping any overflow.
            val imagePainter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(state.imagePath)
                    .scale(Scale.FILL)
                    .build()
            )
            // The background comes after the clip, so the theme color of state.quoteTheme fills
            // the rounded square behind the image wherever the image does not draw.
            Image(
                painter = imagePainter,
                contentDescription = stringResource(R.string.add_a_photo),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(FableDimens.grid20)
                    .clip(shape = RoundedCornerShape(FableDimens.grid3))
                    .background(getThemeColor(state.quoteTheme)),
            )
            // The close button sends OnAddAPhotoClick, the same event as the photo button in the
            // bottom bar. Whether a tap removes or replaces the attachment is left to the event
            // handler.
            CircleButton(
                modifier = Modifier
                    .padding(top = FableDimens.grid1, end = FableDimens.grid1),
                drawable = R.drawable.ic_x_close,
                backgroundColor = FableColors.Legacy.white,
                circleSize = FableDimens.grid4,
                onButtonClick = { onEvent(ChatMessageEntryEvent.OnAddAPhotoClick) }
            )
        }
    }
}

/**
 * Chooses one of three displays in priority order. While sending, it shows a progress spinner even
 * if the button is visible. Otherwise, if visible, it shows a clickable send button. Otherwise it
 * shows a greyed send button whose click does nothing. The modifier parameter is used only by the
 * spinner.
 */
@Composable
fun ChatPostButton(
    modifier: Modifier = Modifier,
    isSending: Boolean = false,
    isButtonVisible: Boolean = true,
    onClick: () -> Unit = {},
) {
    if (isSending) {
        CircularProgressIndicator(
            modifier = modifier
                .size(FableDimens.grid4)
                .padding(end = FableDimens.grid1),
            color = FableColors.Legacy.mediumDark,
        )
    } else if (isButtonVisible) {
        CircleButton(
            drawable = R.drawable.ic_chat_send,
            onButtonClick = onClick,
        )
    } else {
        // Keeps the button's space in the layout while disabled, using a mediumLight background
        // and an empty click handler instead of removing it.
        CircleButton(
            drawable = R.drawable.ic_chat_send,
            backgroundColor = FableColors.Legacy.mediumLight,
            onButtonClick = { },
        )
    }
}

/**
 * Draws nested circles. The outer Column is circleSize and painted with iconBackgroundColor. The
 * inner Box is backgroundSize (by default equal to circleSize), painted with backgroundColor, and
 * is the only clickable part. The icon is drawn at iconBoxSize in the center. With the defaults,
 * that means a grid5 green circle around a grid2 icon. The content description is always the
 * send_message string, whatever drawable is passed.
 */
@Composable
fun CircleButton(
    @DrawableRes drawable: Int,
    modifier: Modifier = Modifier,
    iconColor: Color? = null,
    backgroundColor: Color = FableColors.Legacy.fableGreen,
    iconBackgroundColor: Color = FableColors.transparent,
    circleSize: Dp = FableDimens.grid5,
    backgroundSize: Dp = circleSize,
    iconBoxSize: Dp = FableDimens.grid2,
    onButtonClick: () -> Unit = {},
) = Column(
    modifier = modifier
        .size(circleSize)
        .background(iconBackgroundColor, CircleShape),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
) {
    Box(
        modifier = Modifier
            .size(backgroundSize)
            .background(backgroundColor, CircleShape)
            .clickable { onButtonClick() },
        contentAlignment = Alignment.Center,
    ) {
        // A tint is applied only when iconColor is non-null. With null, the drawable keeps its own
        // colors.
        Image(
            painter = painterResource(id = drawable),
            contentDescription = stringResource(R.string.send_message),
            modifier = Modifier
                .size(iconBoxSize),
            colorFilter = iconColor?.let { tint ->
                ColorFilter.tint(tint)
            }
        )
    }
}

/**
 * Previews the default composer: the photo button enabled, quote and poll hidden, no attachment,
 * and the send button visible.
 */
@Preview
@Composable
fun ChatMessageEntryFieldPreview() {
    ChatMessageEntryField(
        state = ChatMessageEntryFieldState(
            shouldAllowImageUploads = true,
            isQuoteComposerEnabled = false,
            isPollComposerEnabled = false,
            isPostButtonVisible = true,
            isSendingMessage = false,
            imagePath = "",
            possibleUserMentions = emptyList(),
            hasFocus = false,
        ),
        userType = ModeratorType.MODERATOR,
        onEvent = {},
    )
}

/**
 * Previews a 300 by 150 dp composer with a non-empty image path, so the attachment preview row
 * appears above the bottom bar.
 */
@Preview (
    widthDp = 300,
    heightDp = 150,
)
@Composable
fun ChatMessageEntryFieldV2PreviewWithImage() {
    ChatMessageEntryField(
        state = ChatMessageEntryFieldState(
            shouldAllowImageUploads = true,
            isQuoteComposerEnabled = false,
            isPollComposerEnabled = false,
            isPostButtonVisible = true,
            isSendingMessage = false,
            imagePath = "https://picsum.photos/300/300",
            possibleUserMentions = emptyList(),
            hasFocus = true,
        ),
        userType = ModeratorType.MODERATOR,
        onEvent = {},
    )
}

/**
 * Previews the same 300 by 150 dp composer with hasFocus true and no attachment. Focus here only
 * affects the state's hasFocus flag that the input's focus callback compares against.
 */
@Preview (
    widthDp = 300,
    heightDp = 150,
)
@Composable
fun ChatMessageEntryFieldV2PreviewFocused() {
    ChatMessageEntryField(
        state = ChatMessageEntryFieldState(
            shouldAllowImageUploads = true,
            isQuoteComposerEnabled = false,
            isPollComposerEnabled = false,
            isPostButtonVisible = true,
            isSendingMessage = false,
            imagePath = "",
            possibleUserMentions = emptyList(),
            hasFocus = true,
        ),
        userType = ModeratorType.MODERATOR,
        onEvent = {},
    )
}
