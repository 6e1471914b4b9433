/*
 * Draws one member-list row as a Compose followable-user entry. The follow state is taken from the
 * item's connection, and a tap dispatches navigation to that member's public profile.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.FollowableUser

class ClubMemberViewHolder(private val composeView: ComposeView) :
    BindingViewHolder<MemberListItem>(composeView) {

    constructor(parent: ViewGroup) : this(
        ComposeView(parent.context)
    )

    init {
        // Keeps the composition across recycling and disposes of it only when the view tree's
        // lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    override fun bind(item: MemberListItem) {
        // Any other item type leaves the earlier content in place.
        if (item is MemberListItem.Member) {
            composeView.setContent {
                val origin = AnalyticsOrigin.ClubMemberList
                FollowableUser(
                    clubMember = item.run {
                        // Follow state comes from the connection, so a missing connection sets
                        // is_following to null.
                        clubMember.copy(
                            is_following = connection?.is_following
                        )
                    },
                    badgeColor = item.badgeColor,
                    clubModType = item.run {
                        clubModType
                    },
                    showFollowButton = item.run {
                        showSocialBtn
                    },
                    origin = origin,
                    onClick = {
                        Common.dispatch(FableNavigation.GoToPublicProfile(item.clubMember.id))
                    }
                )
            }
        }
    }
}
