/*
 * Renders the placeholder shown when a public-profile tab has no content. ProfileEmptyTabView maps
 * the selected tab through toUIResources to a bundle of string resource ids and events. It then
 * shows either an owner message with one or two action buttons, or a plain message for visitors.
 * Button taps pass the tab's PublicProfileEvent back through onClick, so the caller decides what
 * happens next. The preview functions render each of the four mapped tabs in both owner and
 * visitor modes.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as CoreR
import co.lanvizo.ui.views.FableButtonShort

@Composable
fun ProfileEmptyTabView(
    selectedTab: PublicProfileTabItem,
    isOwnProfile: Boolean,
    onClick: (PublicProfileEvent) -> Unit
) {
    // Resolves the tab once per composition, so both branches read their ids and events from the
    // same TabItemUIResources.
    val resources = selectedTab.toUIResources()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(FableDimens.grid4),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isOwnProfile picks the whole layout. Owners get a graphite message plus actions.
        // Visitors get only the message, in SubHead.s without the graphite override.
        if (isOwnProfile) {
            Text(
                text = stringResource(resources.ownProfileTextResource),
                textAlign = TextAlign.Center,
                style = FableTextStyles.SubHead.s.copy(color = FableColors.graphite)
            )
            // Buttons sit side by side at the start of the row. Each button carries its own grid2
            // padding, so two adjacent buttons are separated by two grid2 gaps.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The first button is always present for owners, and its tap forwards
                // actionButton1Event unchanged.
                FableButtonShort(
                    text = stringResource(resources.actionButton1TextResource),
                    modifier = Modifier.padding(FableDimens.grid2),
                    textStyle = FableTextStyles.ButtonsLinks.m,
                    contentPadding = PaddingValues(
                        horizontal = FableDimens.grid4, vertical = FableDimens.grid2
                    ),
                    onClick = { onClick(resources.actionButton1Event) }
                )
                // The second button is shown only when the tab defines one
                if (resources.actionButton2TextResource > -1 && resources.actionButton2Event != null) {
                    // The !! on actionButton2Event is covered by the null check in the enclosing
                    // condition. Of the mapped tabs, only CLUBS supplies a second text and event
                    // explicitly.
                    FableButtonShort(
                        text = stringResource(resources.actionButton2TextResource),
                        modifier = Modifier.padding(FableDimens.grid2),
                        textStyle = FableTextStyles.ButtonsLinks.m,
                        contentPadding = PaddingValues(
                            horizontal = FableDimens.grid4, vertical = FableDimens.grid2
                        ),
                        onClick = { onClick(resources.actionButton2Event!!) }
                    )
                }
            }
        } else {
            // Visitors get no buttons, so onClick is never invoked from this branch.
            Text(
                text = stringResource(resources.otherProfileTextResource),
                textAlign = TextAlign.Center,
                style = FableTextStyles.SubHead.s
            )
        }
    }
}

/**
 * Arguments are positional in this order: owner text, visitor text, first button text and event,
 * then an optional second text and event. Reordering the TabItemUIResources parameters would
 * silently swap these ids.
 */
private fun PublicProfileTabItem.toUIResources(): TabItemUIResources {
    return when (this) {
        PublicProfileTabItem.REVIEWS -> TabItemUIResources(
            R.string.own_profile_empty_reviews_state,
            R.string.other_profile_empty_reviews_state,
            CoreR.string.create_review,
            PublicProfileEvent.OnCreateReviewClick
        )
        // Clubs offers two actions: join is the first button and create is the second.
        PublicProfileTabItem.CLUBS -> TabItemUIResources(
            R.string.own_profile_empty_clubs_state_generic,
            R.string.other_profile_empty_clubs_state,
            CoreR.string.join_a_club,
            PublicProfileEvent.OnJoinAClubClick,
            CoreR.string.create_club,
            PublicProfileEvent.OnCreateClubClick
        )
        PublicProfileTabItem.POSTS -> TabItemUIResources(
            R.string.own_profile_empty_posts_state_generic,
            R.string.other_profile_empty_posts_state,
            CoreR.string.create_post,
            PublicProfileEvent.OnCreatePostClick
        )
        // The lists tab labels its button with the explore string but sends OnCreateListClick.
        PublicProfileTabItem.LISTS -> TabItemUIResources(
            R.string.own_profile_empty_lists_state_generic,
            R.string.other_profile_empty_lists_state,
            CoreR.string.explore,
            PublicProfileEvent.OnCreateListClick
        )
        else -> TabItemUIResources(
            -1,
            -1,
            -1,
            PublicProfileEvent.OnCreateListClick
        )
    }
}

/**
 * Every preview passes an empty lambda, so taps do nothing there. Together the eight previews
 * cover REVIEWS, CLUBS, POSTS and LISTS in both modes.
 */
@Preview
@Composable
fun ProfileEmptyTabViewListsOwnProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.LISTS, true) {}
}

@Preview
@Composable
fun ProfileEmptyTabViewListsOtherProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.LISTS, false) {}
}

@Preview
@Composable
fun ProfileEmptyTabViewClubsOwnProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.CLUBS, true) {}
}

@Preview
@Composable
fun ProfileEmptyTabViewClubsOtherProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.CLUBS, false) {}
}

@Preview
@Composable
fun ProfileEmptyTabViewReviewsOwnProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.REVIEWS, true) {}
}

@Preview
@Composable
fun ProfileEmptyTabViewReviewOtherProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.REVIEWS, false) {}
}

@Preview
@Composable
fun ProfileEmptyTabViewPostsOwnProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.POSTS, true) {}
}

/**
 * A visitor's view of the posts tab, which shows only the centred message.
 */
@Preview
@Composable
fun ProfileEmptyTabViewPostsOtherProfilePreview() {
    ProfileEmptyTabView(PublicProfileTabItem.POSTS, false) {}
}
