/*
 * Renders the text box for writing a post. It is built on a mention-aware field that offers user
 * mentions and reports each change upward as a CreatePostEvent. The field grows between two height
 * limits, then scrolls inside itself. Picking a mention sends the rewritten body first and the
 * selection event second, so the owner holds the new text before the mention query closes.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource

import co.lanvizo.core.chatmessage.entryfield.FableMentionView
import co.lanvizo.data.UserMention
import co.lanvizo.feeds.R
import co.lanvizo.ui.FableDimens

@Composable
fun CreatePostTextEntry(
    focusRequester: FocusRequester,
    possibleUserMentions: List<UserMention>,
    onEvent: (CreatePostEvent) -> Unit,
) {
    // One scroll state drives both the effect below and the verticalScroll modifier, so both work
    // from the same range.
    val scrollState = rememberScrollState()
    // Keep the end of the text in view as the content grows
    LaunchedEffect(scrollState.maxValue) {
        // Runs again only when maxValue changes; if a new line raises it from 0 to 40, the view
        // animates to 40.
        scrollState.animateScrollTo(scrollState.maxValue)
    }

    FableMentionView(
        possibleUserMentions = possibleUserMentions,
        false,
        false,
        hintText = stringResource(R.string.create_post_hint),
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                min = FableDimens.grid2,
                max = FableDimens.grid50
            )
            .padding(FableDimens.grid1)
            .focusRequester(focusRequester)
            .verticalScroll(scrollState, reverseScrolling = false),
        onFocusChanged = {},
        onMessageValueChange = {
            onEvent(CreatePostEvent.UpdateBody(it))
        },
        onMentionQueryChange = { query ->
            onEvent(CreatePostEvent.OnMentionQueryChanged(query = query))
        },
        onMentionSelect = { _, newText ->
            onEvent(CreatePostEvent.UpdateBody(newText))
            onEvent(CreatePostEvent.OnMentionQuerySelected)
        },
    )

}
