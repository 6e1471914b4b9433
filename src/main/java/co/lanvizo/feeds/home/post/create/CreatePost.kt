/*
 * Draws the post-composition screen from a CreatePostState and reports every user action back
 * through onEvent as a CreatePostEvent, so whatever holds the state decides what changes. While
 * isLoading is set, only a full-screen loading view is drawn and back presses are not handled
 * here. Otherwise the screen shows a header, one context row for a book, a club or a search
 * prompt, and a scrolling composer area. The composer area holds the avatar, audience selector,
 * character count, text entry, optional images, spoiler toggle and attachment buttons. At most one
 * dialog is shown at a time, picked from state flags, and three previews show the screen with a
 * book, without one, and while loading.
 */
package co.lanvizo.feeds.home.post.create

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.ui.views.SpoilerToggle
import co.lanvizo.uiutils.UserAvatarView
import kotlinx.coroutines.android.awaitFrame

@Composable
fun CreatePost(
    state: CreatePostState,
    onEvent: (CreatePostEvent) -> Unit,
) {
    // Remembered so the same requester instance is shared by the text entry and by the effect that
    // focuses it, across recompositions.
    val postTextEntryFocusRequester = remember { FocusRequester() }

    // Disabled while loading, so a back press during a submit does not emit Back here and passes
    // to the next handler instead.
    BackHandler(enabled = !state.isLoading) {
        onEvent(CreatePostEvent.Back)
    }

    when {
        // The when picks only the first true flag, so if both showAudienceSelectorModal and
        // showUnsupportedImageModal are set, only the audience selector appears. All three dialogs
        // report closing with the same DialogDismiss event.
        state.showAudienceSelectorModal -> AudienceSelectorDialog(
            onSelect = {
                onEvent(CreatePostEvent.SelectAudience(it))
            },
            onDismiss = {
                onEvent(CreatePostEvent.DialogDismiss)
            },
        )
        state.showAdjustAudienceModal -> AdjustAudienceDialog(
            dismiss = {
                onEvent(CreatePostEvent.DialogDismiss)
            },
        )
        state.showUnsupportedImageModal -> UnsupportedImageDialog(
            dismiss = {
                onEvent(CreatePostEvent.DialogDismiss)
            },
        )
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(FableColors.white)
            .padding(top = FableDimens.grid1pt5)
            .fillMaxSize()
    ) {
        // The loading view replaces the entire screen, including the header, so no post button or
        // text entry can be used while loading.
        if (state.isLoading) {
            LoadingView(modifier = Modifier.fillMaxSize())
        } else {
            // Keyed on the remembered requester, so this runs once each time the non-loading
            // branch enters composition. awaitFrame waits one frame so the entry's focus modifier
            // is attached before focus is requested.
            LaunchedEffect(postTextEntryFocusRequester) {
                awaitFrame()
                postTextEntryFocusRequester.requestFocus()
            }

            CreatePostHeader(
                postButtonEnabled = state.postButtonEnabled,
                titleRes = state.headerTitle,
                modifier = Modifier.padding(
                    start = FableDimens.grid1,
                    end = FableDimens.grid2,
                    bottom = FableDimens.grid1,
                ),
                onEvent = onEvent,
            )

            HorizontalDivider(
                color = FableColors.silverGrey,
            )

            // Book, club and search rows are mutually exclusive, and book wins: with both a book
            // and a club set, only the book row is shown.
            val book = state.book
            if (book != null) {
                CreatePostBookRow(
                    book = book,
                    modifier = Modifier.padding(
                        horizontal = FableDimens.grid2pt5,
                        vertical = FableDimens.grid2,
                    ),
                    onEvent = onEvent,
                )
            } else if (state.club != null) {
                CreatePostClubRow(
                    club = state.club!!,
                    modifier = Modifier.padding(
                        horizontal = FableDimens.grid2pt5,
                        vertical = FableDimens.grid2,
                    ),
                    onEvent = onEvent,
                )
            } else {
                // Shown only when neither a book nor a club is attached. Each attachment type is
                // enabled by its own flag, and the whole row is disabled while
                // forceImageAttachment is set.
                CreatePostSearchRow(
                    bookAvailable = state.bookAttachmentEnabled,
                    tvShowAvailable = state.tvShowAttachmentEnabled,
                    clubAvailable = state.clubAttachmentEnabled,
                    disabled = state.forceImageAttachment,
                    modifier = Modifier.padding(
                        horizontal = FableDimens.grid2pt5,
                        vertical = 10.dp,
                    ),
                    onEvent = onEvent,
                )
            }

            HorizontalDivider(
                color = FableColors.silverGrey,
            )

            // This scroll state is shared by the composer column and the auto-scroll effect below
            // it.
            val scrollState = rememberScrollState()
            // Keyed on maxValue, so whenever the content height changes the effect restarts and
            // animates to the bottom. For example, if adding an image raises maxValue from 0 to
            // 120 px, the view scrolls to 120.
            LaunchedEffect(scrollState.maxValue) {
                scrollState.animateScrollTo(scrollState.maxValue)
            }

            // weight(1f) gives the scrolling area whatever height is left below the header and the
            // context row.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .weight(1f)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = FableDimens.grid2pt5,
                            top = FableDimens.grid2pt5,
                            end = FableDimens.grid2pt5,
                        )
                ) {
                    UserAvatarView(
                        avatarSize = FableDimens.grid5,
                        profilePictureUrl = state.currentUserPic,
                        onClick = {},
                    )

                    CreatePostAudienceSelectorRow(
                        state = state,
                        onEvent = onEvent,
                    )

                    // Takes up the free width so the character count sits at the far end of the
                    // row.
                    Spacer(Modifier.weight(1F))

                    // Shows the current body length against MAX_POST_LENGTH, using the string
                    // resource's format arguments.
                    Text(
                        text = stringResource(
                            id = R.string.create_post_character_count,
                            state.body.length,
                            CreatePostViewModel.MAX_POST_LENGTH,
                        ),
                        style = FableTextStyles.Body.m,
                        color = when {
                            // The colour turns rose only when the body is strictly longer than the
                            // limit. A body exactly at MAX_POST_LENGTH still shows in graphite.
                            state.body.length > CreatePostViewModel.MAX_POST_LENGTH -> FableColors.roseDark
                            else -> FableColors.graphiteLight
                        }
                    )
                }

                CreatePostTextEntry(
                    focusRequester = postTextEntryFocusRequester,
                    possibleUserMentions = state.possibleUserMentions,
                    onEvent = onEvent,
                )

                // The image block is drawn if either a local uri or a remote path is present.
                if (state.imagePath != null || state.imageUri != null) {
                    val imageModifier = Modifier
                        .padding(horizontal = FableDimens.grid2pt5)
                        .appendIf(state.quoteImagePath != null) {
                            padding(bottom = FableDimens.grid2)
                        }
                        .fillMaxWidth()
                        .clickable {
                            // The local uri is preferred. The path is parsed only when the uri is
                            // null, and the enclosing check means that in that case the path is
                            // non-null.
                            val imageUri = state.imageUri ?: Uri.parse(state.imagePath)
                            onEvent(CreatePostEvent.TapImage(imageUri!!))
                        }

                    // The delete control's visibility is driven by forceImageAttachment, and a tap
                    // on it sends RemoveImage.
                    CreatePostImageAttachment(
                        uri = state.imageUri,
                        link = state.imagePath,
                        showDelete = state.forceImageAttachment,
                        onRemove = {
                            onEvent(CreatePostEvent.RemoveImage)
                        },
                        modifier = imageModifier,
                    )
                }

                val quoteImagePath = state.quoteImagePath
                if (quoteImagePath != null) {
                    val imageModifier = Modifier
                        .padding(horizontal = FableDimens.grid2pt5)
                        .fillMaxWidth()

                    // The quote image is always loaded from its link and never shows a delete
                    // control. ContentScale.Inside shrinks it to fit the width but never enlarges
                    // it.
                    CreatePostImageAttachment(
                        uri = null,
                        link = quoteImagePath,
                        showDelete = false,
                        contentScale = ContentScale.Inside,
                        onRemove = {
                            onEvent(CreatePostEvent.RemoveQuote())
                        },
                        modifier = imageModifier,
                    )
                }

                // The spoiler toggle slides in and out with showSpoilerRow, and each change is
                // sent as UpdateSpoilers with the new value.
                AnimatedVisibility(
                    visible = state.showSpoilerRow,
                ) {
                    SpoilerToggle(
                        enabled = state.spoilers,
                        onChange = {
                            onEvent(CreatePostEvent.UpdateSpoilers(it))
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = FableDimens.grid2)
                    )
                }

                // The row stays visible if either attachment type is offered. Within the row, the
                // image and quote buttons are each controlled by their own flag.
                AnimatedVisibility(
                    visible = state.showImageAttachment || state.showQuoteAttachment,
                ) {
                    CreatePostAttachmentRow(
                        showImage = state.showImageAttachment,
                        showQuote = state.showQuoteAttachment,
                        modifier = Modifier.padding(
                            start = FableDimens.grid2pt5,
                            end = FableDimens.grid2pt5,
                            bottom = FableDimens.grid2,
                        ),
                        onEvent = onEvent,
                    )
                }
            }
        }
    }
}

/**
 * Preview with a book attached, which renders the book row and an enabled post button.
 */
@Preview
@Composable
fun CreatePostPreview() {
    val book = Book(
        authors = listOf(
            Author(
                name = "Meek Mill",
            ),
        ),
        title = "Dreams and Nightmares",
        id = "1",
        isbn = "1",
    )

    CreatePost(
        state = CreatePostState(
            book = book,
            spoilers = false,
            postButtonEnabled = true,
            headerTitle = R.string.create_post_title,
        ),
        onEvent = {}
    )
}

/**
 * Preview with no book or club, which renders the search row and a disabled post button.
 */
@Preview
@Composable
fun CreatePostSearchPreview() {
    CreatePost(
        state = CreatePostState(
            book = null,
            spoilers = false,
            postButtonEnabled = false,
            headerTitle = R.string.create_post_title,
        ),
        onEvent = {}
    )
}

/**
 * Preview in the loading state, which shows only the loading view even though a book is set.
 */
@Preview
@Composable
fun CreatePostPreviewLoading() {
    val book = Book(
        authors = listOf(
            Author(
                name = "Meek Mill",
            ),
        ),
        title = "Dreams and Nightmares",
        id = "1",
        isbn = "1",
    )

    CreatePost(
        state = CreatePostState(
            book = book,
            spoilers = false,
            isLoading = true,
        ),
        onEvent = {}
    )
}
