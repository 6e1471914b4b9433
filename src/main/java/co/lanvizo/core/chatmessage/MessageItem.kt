/*
 * Renders one chat message as a row: the author's picture on the left, then a tappable column with
 * a header, optional text, attachments, reactions and either a thread summary or a thin spacer.
 * MessageItem keeps no state of its own apart from a remembered interaction source. Every tap,
 * long press, link, mention, reaction and review-card action goes back to the caller through
 * onEvent, onReactionEvent or onBookReviewCardEvent. Visibility flags decide which parts are
 * composed on each pass. The preview functions below call MessageItem with the same flags and
 * change only the message, mostly its type or its single attachment.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

import co.lanvizo.core.chatmessage.attachments.MessageAttachment
import co.lanvizo.data.AnnotationSubType
import co.lanvizo.data.AnnotationType
import co.lanvizo.data.Attachment
import co.lanvizo.data.BookReview
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.Emoji
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.SpiceLevel
import co.lanvizo.data.ThreadParentType
import co.lanvizo.testutils.ChatMessagePreviewTestData
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.testBookReviewTags
import co.lanvizo.ui.testReviewTags
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.utils.isNotNullOrEmpty

import java.time.Instant

/**
 * Every branch is chosen from the message and the flags passed in, so the caller must supply fresh
 * values and recompose to change what is shown. clubBookCover feeds both the profile picture and
 * the attachment's bookImageUrl. clubBookTitle, clubBookAuthor and tags reach only
 * MessageAttachment, so they matter only when the message has attachments.
 */
@Composable
@Suppress("LongParameterList", "CyclomaticComplexMethod", "CognitiveComplexMethod")
fun MessageItem(
    message: ChatMessage,
    isModerator: Boolean,
    isNewThread: Boolean,
    clubBookCover: String,
    clubBookTitle: String,
    clubBookAuthor: String,
    clubModType: ModeratorType,
    showThreadSummary: Boolean,
    isReactionsPopupVisible: Boolean,
    isReactionsEnabled: Boolean,
    youTubeVideoId: String?,
    onEvent: (RoomEvent) -> Unit,
    modifier: Modifier = Modifier,
    isDropdownVisible: Boolean = false,
    lifecycle: Lifecycle? = null,
    optionsState: MessageOptionsState = MessageOptionsState(),
    isRepliesEnabled: Boolean = true,
    tags: List<String> = listOf(),
    onReactionEvent: (ReactionEvent) -> Unit = {},
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit
) {
    // Modifier order matters here: the background comes before fillMaxWidth and padding, so the
    // tint covers the full width including the grid2 padding. Moving it after padding would tint
    // only the inner content area.
    Row(
        modifier = modifier
            .run {
                // run lets the chain branch inline, and both branches must give back a Modifier. A
                // new thread gets the translucent tint; any other message gets no background.
                if (isNewThread) {
                    background(
                        color = FableColors.Legacy.mayaBlueLightWithAlpha50
                    )
                } else {
                    // Returning the receiver passes the caller's modifier through untouched, so
                    // the chain continues with no background.
                    this
                }
            }
            .fillMaxWidth()
            .padding(FableDimens.grid2)
    ) {
        // clickable is applied before the end padding, so the touch target includes the grid1 gap
        // to the right of the picture. Author taps send their own event and never reach the
        // column's click handler.
        MessageAuthorProfilePicture(
            message = message,
            clubBookCover = clubBookCover,
            showModeratorBadge = isModerator,
            clubModType = clubModType,
            modifier = Modifier
                .clickable {
                    onEvent(MessageEvent.OnMessageAuthorClick(message))
                }
                .padding(end = FableDimens.grid1)
        )

        // remember keeps one interaction source across recompositions, so a ripple that is under
        // way is not reset when the message recomposes.
        val source = remember { MutableInteractionSource() }

        // The second argument of OnMessageClick is !showThreadSummary, so it is true only inside a thread
        // (where no thread summary is shown). Double taps are consumed without sending any event.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    interactionSource = source,
                    indication = ripple(),
                    onClick = {
                        onEvent(
                            CommonRoomEvent.OnMessageClick(
                                message,
                                !showThreadSummary
                            )
                        )
                    },
                    onLongClick = {
                        onEvent(MessageEvent.OnMessageLongClick(message))
                    },
                    onDoubleClick = {}
                )
        ) {
            // IntrinsicSize.Min sizes the row to its content's minimum intrinsic height. This lets
            // the divider's fillMaxHeight match the header and text column. Without it,
            // fillMaxHeight would take the full available height instead.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)) {
                // The bar is always laid out at gridHalf width and only its colour changes. A
                // highlight shows the mediumLight bar; every other message gets an invisible one,
                // so text does not shift sideways because of the bar itself.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(FableDimens.gridHalf),
                    thickness = FableDimens.gridHalf,
                    color = if (message.isHighlight()) {
                        FableColors.Legacy.mediumLight
                    } else {
                        FableColors.transparent
                    },
                )

                // isHighlight is evaluated again here, and it must agree with the divider's check.
                // Highlights get a grid1 gap after the visible bar; other messages get none.
                Column(
                    modifier = Modifier
                        .padding(start = if (message.isHighlight()) FableDimens.grid1 else 0.dp)
                        .fillMaxWidth(),
                ) {
                    // The header is always composed. It receives the dropdown flag and the options
                    // state, and it sends its events through the same onEvent as the rest of the
                    // item.
                    MessageItemHeader(
                        message = message,
                        showOptionsDropdown = isDropdownVisible,
                        optionsState = optionsState,
                        onEvent = onEvent
                    )

                    // Text is skipped when message.text fails isNotNullOrEmpty, so a message made
                    // only of attachments shows the header and attachments only. URL taps add the
                    // room and message ids, and a null room_id is sent as an empty string.
                    if (message.text.isNotNullOrEmpty()) {
                        MessageItemText(
                            message = message,
                            clubModType = clubModType,
                            onMessageUrlTap = { url ->
                                onEvent(
                                    CommonRoomEvent.OnMessageUrlTap(
                                        url = url,
                                        roomId = message.room_id.orEmpty(),
                                        messageId = message.id
                                    )
                                )
                            },
                            onMessageMentionTap = { mentionId ->
                                onEvent(CommonRoomEvent.OnMessageMentionTap(message, mentionId))
                            }
                        )
                    }
                }
            }

            // MessageAttachment is composed only for a non-empty list. youTubeVideoId is passed as
            // videoUrl, and the lifecycle is forwarded with it, so a null lifecycle reaches the
            // attachment unchanged.
            if (message.attachments.isNotEmpty()) {
                MessageAttachment(
                    message = message,
                    videoUrl = youTubeVideoId,
                    onEvent = onEvent,
                    lifecycle = lifecycle,
                    bookImageUrl = clubBookCover,
                    bookTitle = clubBookTitle,
                    bookAuthor = clubBookAuthor,
                    tagList = tags,
                    onBookReviewCardEvent = onBookReviewCardEvent
                )
            }

            // isReactionsEnabled controls whether the box appears at all. isReactionsPopupVisible and
            // isRepliesEnabled are passed on unchanged and govern behaviour inside it.
            if (isReactionsEnabled) {
                // A null reactions list becomes an empty list, so ReactionsBox always receives a
                // list.
                ReactionsBox(
                    messageId = message.id,
                    reactions = message.reactions.orEmpty(),
                    visible = isReactionsPopupVisible,
                    showReply = isRepliesEnabled,
                    onReactionEvent = onReactionEvent
                )
            }

            // The summary appears only when showThreadSummary is true and replies is non-null. The !! reads
            // below rely on this same check.
            if (showThreadSummary && message.replies != null) {
                // The count and participants both come from the same non-null replies object that
                // the condition checked.
                ThreadSummary(
                    count = message.replies!!.count,
                    participants = message.replies!!.participants,
                    modifier = Modifier.padding(
                        start = FableDimens.gridHalf,
                        top = FableDimens.grid1,
                        end = FableDimens.grid1
                    )
                )
            } else {
                // When no summary is shown, a 1dp transparent box takes its place, so the column
                // still ends with a small fixed gap.
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .background(color = FableColors.transparent)
                )
            }
        }
    }
}

/**
 * The previews share the same settings: highlighted background, moderator club mod type, showThreadSummary
 * true, and reactions shown with the popup hidden. Each varies only the message.
 */
@Preview
@Composable
fun MessageItemPreview() {
    // This is the base case: the test message unchanged, blank book title and author, and default
    // values for the dropdown, lifecycle, options state, replies flag, tags and reaction callback.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage(),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithUnknownPreview() {
    // An Unknown attachment shows how MessageAttachment handles a type it has no dedicated layout
    // for. Book title and author are filled in, in case the attachment path reads them.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage()
            .copy(attachments = listOf(Attachment.Unknown())),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "The great booking book",
        clubBookAuthor = "Testy McTestFace",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithDiscussionPromptPreview() {
    // The message type is set from the DISCUSSION_PROMPT entry's text value, so the type field
    // holds a string and not the enum itself.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage()
            .copy(type = ThreadParentType.DISCUSSION_PROMPT.text),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithHighlightPreview() {
    // The type is set from the HIGHLIGHT entry's text, to show how MessageItem renders that type
    // through the message's own isHighlight check.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage()
            .copy(type = ThreadParentType.HIGHLIGHT.text),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithQuoteHighlightPreview() {
    // Both quote previews start from the same test message and replace only the attachments list.
    val message = ChatMessagePreviewTestData.testChatMessage()
    // This parent carries an id, an ANNOTATION type and the TAB sub-type's value string.
    val parent = QuoteParent(
        id = "id",
        type = AnnotationType.ANNOTATION,
        sub_type = AnnotationSubType.TAB.value
    )
    // The Quote combines a theme name with the annotation parent, and book details are supplied so
    // the quote can show the club book.
    MessageItem(
        message = message.copy(
            attachments = listOf(
                Attachment.Quote(
                    text = "This is a quote that will be really pretty!",
                    theme = "theme1",
                    parent = parent
                )
            )
        ),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "The great booking book",
        clubBookAuthor = "Testy McTestFace",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithQuotePreview() {
    val message = ChatMessagePreviewTestData.testChatMessage()
    // Unlike the previous quote, this parent has no id. It pairs a HIGHLIGHT type with a literal
    // sub_type string.
    val parent = QuoteParent(
        type = AnnotationType.HIGHLIGHT,
        sub_type = "highlight-blue"
    )
    // Same quote text as the previous preview, with a different theme name, so the two previews
    // compare rendering by parent and theme.
    MessageItem(
        message = message.copy(
            attachments = listOf(
                Attachment.Quote(
                    text = "This is a quote that will be really pretty!",
                    theme = "theme7",
                    parent = parent
                )
            )
        ),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "The great booking book",
        clubBookAuthor = "Testy McTestFace",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithImagePreview() {
    // A single Photo attachment with matching thumbnail and full URLs. The message text is left as
    // in the test data.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage()
            .copy(
                attachments = listOf(
                    Attachment.Photo(
                        thumbnail_url = "https://picsum.photos/300/300",
                        url = "https://picsum.photos/300/300"
                    )
                )
            ),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithLinkPreview() {
    // The text equals the link URL, so both the text branch and the attachment branch run, and the
    // URL shows as tappable text above the link card.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage()
            .copy(
                text = "https://picsum.photos/300/300",
                attachments = listOf(
                    Attachment.Link(
                        url = "https://picsum.photos/300/300",
                        thumbnail_url = "https://picsum.photos/300/300"
                    )
                )
            ),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithRichEmbedPreview() {
    // As in the link preview, the text repeats the embed URL, so the text and the rich embed card
    // appear together.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage()
            .copy(
                text = "https://pbs.twimg.com/media/FSAjnNWUYBUzrE2.png:large",
                attachments = listOf(
                    Attachment.RichEmbed(
                        thumbnail_url = "https://picsum.photos/300/300",
                        title = "Some Twitter User on Twitter",
                        author = "Some Twitter User",
                        description = "This is a description about Star Wars and Women's Rights",
                        provider_name = "Twitter",
                        url = "https://pbs.twimg.com/media/FSAjnNWUYBUzrE2.png:large"
                    )
                )
            ),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithVideoPreview() {
    // The Video attachment carries its own URL, but youTubeVideoId stays null, so
    // MessageAttachment receives a null videoUrl alongside the attachment.
    MessageItem(
        message = ChatMessagePreviewTestData.testChatMessage()
            .copy(
                attachments = listOf(
                    Attachment.Video(
                        url = "https://www.youtube.com/watch?v=DoT7pTCUL-0",
                        title = "Are Ball Shaped Wheels Practical?",
                        author = "Example Creator",
                        author_url = "https://www.youtube.com/channel/example-channel",
                        description = "The original concept for this wheel was based on a project from Osaka University.",
                        provider_name = "YouTube",
                        thumbnail_url = "https://i.ytimg.com/vi/DoT7pTCUL-0/maxresdefault.jpg"
                    )
                )
            ),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        onBookReviewCardEvent = { _, _ -> }
    )
}

@Preview
@Composable
fun MessageItemWithReviewPreview() {
    // Only this preview builds a review attachment, and only this one passes tags.
    val message = ChatMessagePreviewTestData.testChatMessage()
    // Instant.toString gives an ISO-8601 string of the current moment, so the review's created_at
    // differs on every render.
    val timestamp = Instant.now().toString()
    val emoji = Emoji.THINKING
    val level = SpiceLevel.NO_SPICE
    // The label ids are taken from the values of testBookReviewTags and collected into a set, so
    // duplicate ids collapse. The tag list itself comes separately from testReviewTags through the
    // tags parameter.
    val reviewTagIds = testBookReviewTags().values.map { it.id }.toSet()
    // The rating of 4.5f, the emoji, the spice level and the label set are all placed on one
    // Review attachment. The text "rated and reviewed a book" goes through the normal text branch
    // above the review card.
    MessageItem(
        message = message.copy(
            text = "rated and reviewed a book",
            attachments = listOf(
                Attachment.Review(
                    cover_image = "https://picsum.photos/300/300",
                    rating = 4.5f,
                    emoji_reaction = emoji,
                    spiceLevel = level,
                    labels = reviewTagIds,
                    review = "I really liked this book! It had several unexpected twists, but [huge spoiler for the ending redacted]!!",
                    created_at = timestamp
                )
            )
        ),
        isModerator = true,
        isNewThread = true,
        clubBookCover = "https://picsum.photos/300/300",
        clubBookTitle = "",
        clubBookAuthor = "",
        clubModType = ModeratorType.MODERATOR,
        showThreadSummary = true,
        isReactionsPopupVisible = false,
        isReactionsEnabled = true,
        youTubeVideoId = null,
        onEvent = {},
        tags = testReviewTags(),
        onBookReviewCardEvent = { _, _ -> }
    )
}
