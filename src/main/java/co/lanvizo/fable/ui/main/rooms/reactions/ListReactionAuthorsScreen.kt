/*
 * Shows who reacted to a message in a modal bottom sheet, passing the list, loading and error
 * state to ListReactionAuthorsContents. The sheet is forced fully open once a zero-size spacer
 * reports its first layout. Its size depends on isTablet. A dismissal is sent through onEvent as
 * ListReactionAuthorsEvent.Dismiss. Two previews render the same five sample reactions in the
 * phone and tablet layouts.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.chatmessage.ListReactionAuthorsEvent
import co.lanvizo.data.UserReaction
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

private const val TEST_REACTION_COUNT = 5

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListReactionAuthorsScreen(
    state: ListReactionAuthorsState,
    isTablet: Boolean,
    onEvent: (ListReactionAuthorsEvent) -> Unit
) {

    // Expand the sheet once an invisible spacer has been laid out
    val sheetState = rememberModalBottomSheetState()
    // Saved across recreation, so after a restore the flag is already true and the expand effect
    // starts on the first composition.
    var shouldExpand by rememberSaveable { mutableStateOf(false) }
    Spacer(modifier = Modifier
        .size(0.dp)
        .onGloballyPositioned { shouldExpand = true })
    // Gating on the flag delays expand() until a layout pass has happened. LaunchedEffect with a
    // constant key starts once while this branch stays composed, so later recompositions do not
    // expand the sheet again.
    if (shouldExpand) {
        LaunchedEffect(null) { sheetState.expand() }
    }

    // On a tablet the sheet is limited to a fixed grid width at full height. On a phone it fills
    // the screen.
    val mainModifier = if (isTablet) {
        Modifier
            .width(FableDimens.grid45)
            .fillMaxHeight()
    } else {
        Modifier.fillMaxSize()
    }

    // Only the top corners are rounded, so the sheet meets the bottom edge square.
    val shape = RoundedCornerShape(
        topStart = FableDimens.grid3,
        topEnd = FableDimens.grid3,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    // An empty dragHandle removes the default handle. This composable always shows the sheet, so
    // swiping it away or tapping outside only sends Dismiss. The sheet goes away only when the
    // caller stops calling this composable.
    ModalBottomSheet(
        onDismissRequest = { onEvent(ListReactionAuthorsEvent.Dismiss) },
        modifier = mainModifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = FableColors.Legacy.white,
        dragHandle = {}
    ) {
        ListReactionAuthorsContents(
            state = state,
            onEvent = onEvent
        )
    }
}

@Preview
@Composable
fun ReactionAuthorModalPreview() {

    // it % 2 == 0 marks sample users 0, 2 and 4 as followed and users 1 and 3 as not.
    val reactions = Array(TEST_REACTION_COUNT) {
        UserReaction(
            type = "🥰",
            id = "userId$it",
            display_name = "First$it Last$it",
            pic = "https://picsum.photos/300/307",
            created_at = "2022-12-03T10:15:30.00Z",
            following = it % 2 == 0
        )
    }.toList()

    val listEventsState =
        ListReactionAuthorsState(
            userReactions = reactions,
            isLoading = false,
            availableReaction = AvailableReaction.LOVE
        )

    Column {
        ListReactionAuthorsScreen(
            state = listEventsState,
            isTablet = false,
            onEvent = {}
        )
    }
}

/**
 * Uses the same sample data as the phone preview, with only isTablet set to true.
 */
@Preview
@Composable
fun ReactionAuthorModalPreviewTablet() {

    val reactions = Array(TEST_REACTION_COUNT) {
        UserReaction(
            type = "🥰",
            id = "userId$it",
            display_name = "First$it Last$it",
            pic = "https://picsum.photos/300/307",
            created_at = "2022-12-03T10:15:30.00Z",
            following = it % 2 == 0
        )
    }.toList()

    val listEventsState =
        ListReactionAuthorsState(
            userReactions = reactions,
            isLoading = false,
            availableReaction = AvailableReaction.LOVE
        )

    Column {
        ListReactionAuthorsScreen(
            state = listEventsState,
            isTablet = true,
            onEvent = {}
        )
    }
}
