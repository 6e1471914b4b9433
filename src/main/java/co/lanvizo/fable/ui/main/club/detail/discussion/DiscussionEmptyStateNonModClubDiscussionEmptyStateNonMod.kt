/*
 * Registers the member preview of the discussion empty state as a Showkase browser entry in the
 * Club group.
 */
package co.lanvizo.fable.ui.main.club.detail.discussion

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its component lambda only calls DiscussionEmptyStateNonMod, and the empty componentKDoc gives
 * the entry no description.
 */
val DiscussionEmptyStateNonModClubDiscussionEmptyStateNonMod: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.fable.ui.main.club.detail.discussion_DiscussionEmptyStateNonMod_null_Club_DiscussionEmptyStateNonMod_0_null",
        group = "Club",
        componentName = "DiscussionEmptyStateNonMod",
        componentKDoc = "",
        component = @Composable { DiscussionEmptyStateNonMod() },
        isDefaultStyle = false,
    )
