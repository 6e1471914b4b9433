/*
 * Registers the moderator preview of the discussion empty state as a Showkase browser entry in the
 * Club group.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its component lambda only calls DiscussionEmptyStateModerator, and the empty componentKDoc gives
 * the entry no description.
 */
val DiscussionEmptyStateModeratorClubDiscussionEmptyStateModerator: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionEmptyStateModerator_null_Club_DiscussionEmptyStateModerator_0_null",
        group = "Club",
        componentName = "DiscussionEmptyStateModerator",
        componentKDoc = "",
        component = @Composable { DiscussionEmptyStateModerator() },
        isDefaultStyle = false,
    )
