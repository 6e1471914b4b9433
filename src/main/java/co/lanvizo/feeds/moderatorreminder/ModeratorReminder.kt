/*
 * Shows a moderator reminder in the activity feed. The shared ActivityItem frame draws the header
 * from the state and sends header events to onEvent. Inside it, a ClubRow shows the club and its
 * book. Tapping that row sends club navigation through dispatch instead.
 */
package co.lanvizo.feeds.moderatorreminder

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.feeds.ActivityItem
import co.lanvizo.feeds.ActivityItemEvent
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.ClubRow
import co.lanvizo.redux.FableNavigation

@Composable
fun ModeratorReminder(
    state: ModeratorReminderState,
    onEvent: (ActivityItemEvent) -> Unit,
    dispatch: (Any) -> Unit
) {
    // Reads state.clubId only when tapped. The navigation is tagged with the NotificationCenter
    // origin, whatever screen hosts this item.
    val clubClicked = { dispatch(FableNavigation.ClubSelected(state.clubId, origin = AnalyticsOrigin.NotificationCenter)) }

    ActivityItem(
        headerState = state.headerState,
        onEvent = onEvent
    ) {
        // The theme and cover URL may be null and are passed to ClubRow as they are.
        ClubRow(
            clubTitle = state.clubTitle,
            theme = state.clubTheme,
            coverUrl = state.bookCoverImage,
            bookTitle = state.bookTitle,
            onClick = clubClicked,
            )
    }
}

@Preview
@Composable
fun ModeratorReminderPreview() {
    // Sample data with an empty image and no theme, cover or profile. Both callbacks do nothing,
    // so taps have no effect in the preview.
    ModeratorReminder(
        state = ModeratorReminderState(
            headerState = ActivityItemHeaderState(
                image = "",
                title = "Have a minute?",
                body = "That's all it takes to keep your Fable club engaged. Post a quick note using @club to say hi!",
                mentions = listOf(),
                profileId = null,
                null,
            ),
            clubId = "1",
            clubTitle = "Test Club Title",
            clubTheme = null,
            bookCoverImage = null,
            bookTitle = "Test Book Title",
        ),
        onEvent =  {

        },
        dispatch =  {

        },
    )
}
