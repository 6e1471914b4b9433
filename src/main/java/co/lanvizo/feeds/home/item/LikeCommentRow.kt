/*
 * Draws the like, comment and share row for one feed activity and turns each row event into a
 * HomeFeedItemEvent paired with that activity. Counts and the liked flag come from the caller and
 * hold no local state, so the row changes only when the caller recomposes it with new values.
 */
package co.lanvizo.feeds.home.item

import android.view.HapticFeedbackConstants
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.UserActivity
import co.lanvizo.ui.views.LikeCommentShareEvent
import co.lanvizo.ui.views.LikeCommentShareRow
import co.lanvizo.ui.views.LikeCommentShareState

@Composable
fun LikeCommentRow(
    item: UserActivity,
    likeCount: Int,
    commentCount: Int,
    isLiked: Boolean,
    modifier: Modifier = Modifier,
    showShare: Boolean = true,
    onEvent: (activity: UserActivity, event: HomeFeedItemEvent) -> Unit,
) {
    // Read once during composition so the click handlers below can trigger haptic feedback on this
    // view.
    val view = LocalView.current

    LikeCommentShareRow(
        modifier = modifier,
        state = LikeCommentShareState(
            isLiked = isLiked,
            comments = commentCount,
            likes = likeCount,
            showShare = showShare,
        )
    ) { event ->
        when (event) {
            LikeCommentShareEvent.OnLikeClicked -> {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // The flag is the value at tap time, not the toggled one, so tapping an already
                // liked item sends liked = true.
                onEvent(item, HomeFeedItemEvent.OnItemLikeClick(itemId = item.id, liked = isLiked))
            }
            LikeCommentShareEvent.OnLikeLongClicked -> {
                // A long press gets stronger haptic feedback than the plain tap above.
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                onEvent(item, HomeFeedItemEvent.OnItemLongClick)
            }
            LikeCommentShareEvent.OnCommentClicked -> onEvent(item, HomeFeedItemEvent.OnItemCommentClick)
            LikeCommentShareEvent.OnShareClicked -> onEvent(item, HomeFeedItemEvent.OnItemShareClick)
        }
    }
}

@Composable
@Preview
fun LikeCommentPreview() {
    LikeCommentRow(item = UserActivity(id = "1234", type = "AddToBookList"), likeCount = 9, commentCount = 2106, isLiked = true, onEvent = { _, _ -> })
}
