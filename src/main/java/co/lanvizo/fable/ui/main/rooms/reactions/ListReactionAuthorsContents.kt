/*
 * Renders the body of a sheet that lists who reacted to a chat message: a centered header, then
 * either a loading spinner or a lazily scrolled list with one row per user reaction.
 * ListReactionAuthorsContents reads a ListReactionAuthorsState and chooses between those two
 * branches on isLoading. ReactionAuthorList turns the reaction list into rows and passes the same
 * onEvent callback to every row. The previews build fake reaction lists and wrap the contents in a
 * white column with rounded top corners and a drag handle, so it looks like it is shown in a
 * bottom sheet.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.core.chatmessage.ListReactionAuthorsEvent
import co.lanvizo.data.UserReaction
import co.lanvizo.features.reaction.AvailableReaction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView

/**
 * Size of every preview's fake list; the builders run with indexes 0 through 4.
 */
private const val TEST_REACTION_COUNT = 5

/**
 * Declared on ColumnScope so the header and spinner can use align(CenterHorizontally); callers
 * must invoke it inside a Column.
 */
@Composable
fun ColumnScope.ListReactionAuthorsContents(
  state: ListReactionAuthorsState,
  onEvent: (ListReactionAuthorsEvent) -> Unit
) {
  Text(
    text = stringResource(state.headerTitleTextResId),
    modifier = Modifier
      .padding(bottom = FableDimens.grid2)
      .wrapContentSize()
      .align(Alignment.CenterHorizontally),
    color = FableColors.black,
    style = FableTextStyles.SubHead.s,
  )
  // While loading, the list is not composed at all, so state.userReactions is ignored until
  // isLoading turns false.
  if (state.isLoading) {
    LoadingView(
      modifier = Modifier
        .padding(FableDimens.grid2)
        .size(FableDimens.grid4)
        .align(Alignment.CenterHorizontally),
      size = FableDimens.grid4
    )
  } else {
    // The interop nested-scroll connection lets the list's scrolling cooperate with a view-based
    // scrolling parent; padding is set on start, top and end only, leaving the bottom edge
    // unpadded.
    ReactionAuthorList(
      modifier = Modifier
        .nestedScroll(rememberNestedScrollInteropConnection())
        .fillMaxSize()
        .padding(
          start = FableDimens.grid2,
          top = FableDimens.grid2,
          end = FableDimens.grid2
        ),
      userReactions = state.userReactions,
      availableReaction = state.availableReaction,
      onEvent = onEvent
    )
  }
}

@Composable
fun ReactionAuthorList(
  modifier: Modifier,
  userReactions: List<UserReaction>,
  availableReaction: AvailableReaction,
  onEvent: (ListReactionAuthorsEvent) -> Unit
) {
  LazyColumn(
    modifier = modifier
  ) {
    // The index is unused; every row gets the same availableReaction, and an empty list simply
    // produces no rows, with no empty-state message.
    itemsIndexed(userReactions) { _, item ->
      ListReactionAuthorRow(availableReaction, item, onEvent)
    }
  }
}

@Preview
@Composable
fun ReactionAuthorListPreview() {
  // Index-derived values make rows distinguishable, e.g. index 3 gives "userId3" and "First3
  // Last3", and the last flag alternates: true for 0, 2, 4 and false for 1, 3.
  val userReactions = Array<UserReaction>(TEST_REACTION_COUNT) {
    UserReaction(
      "\uD83E\uDD70",
      "userId$it",
      "First$it Last$it",
      "https://picsum.photos/300/307",
      "2022-12-03T10:15:30.00Z",
      it % 2 == 0
    )
  }.toList()
  // Arguments are positional in declaration order: modifier, reactions, reaction type, then a
  // no-op event handler.
  ReactionAuthorList(
    Modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .padding(
        top = FableDimens.grid2,
      ),
    userReactions,
    AvailableReaction.LOL,
    {}
  )
}

@Preview
@Composable
fun ReactionAuthorContentsPreview() {
  val userReactions = Array<UserReaction>(TEST_REACTION_COUNT) {
    UserReaction(
      "\uD83E\uDD70",
      "userId$it",
      "First$it Last$it",
      "https://picsum.photos/300/307",
      "2022-12-03T10:15:30.00Z",
      it % 2 == 0
    )
  }.toList()

  // Top corners are rounded and bottom corners square, matching the upper edge of a sheet.
  Column(
    modifier = Modifier
      .background(
        color = FableColors.Legacy.white,
        shape = RoundedCornerShape(
          topStart = FableDimens.grid3,
          topEnd = FableDimens.grid3,
          bottomEnd = 0.dp,
          bottomStart = 0.dp
        )
      ),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    BottomSheetDefaults.DragHandle(
      width = FableDimens.grid7pt5,
      height = 6.dp,
      color = FableColors.pewterGreyLight,
    )
    // The trailing empty lambda is the onEvent parameter, so preview clicks do nothing.
    ListReactionAuthorsContents(
      ListReactionAuthorsState(
        userReactions,
        isLoading = false,
        AvailableReaction.THUMBS_UP
      )
    ) { }
  }
}

@Preview
@Composable
fun LikeAuthorContentsPreview() {
  // Same setup as ReactionAuthorContentsPreview; only the reaction type passed in the state
  // differs.
  val userReactions = Array<UserReaction>(TEST_REACTION_COUNT) {
    UserReaction(
      "\uD83E\uDD70",
      "userId$it",
      "First$it Last$it",
      "https://picsum.photos/300/307",
      "2022-12-03T10:15:30.00Z",
      it % 2 == 0
    )
  }.toList()

  Column(
    modifier = Modifier
      .background(
        color = FableColors.Legacy.white,
        shape = RoundedCornerShape(
          topStart = FableDimens.grid3,
          topEnd = FableDimens.grid3,
          bottomEnd = 0.dp,
          bottomStart = 0.dp
        )
      ),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    BottomSheetDefaults.DragHandle(
      width = FableDimens.grid7pt5,
      height = 6.dp,
      color = FableColors.pewterGreyLight,
    )
    ListReactionAuthorsContents(
      ListReactionAuthorsState(
        userReactions,
        isLoading = false,
        AvailableReaction.LIKE
      )
    ) { }
  }
}
