/*
 * Binds a person actor into a moderator card in the activity feed: name, bio, profile and banner
 * images, a follower count, a follow button and a tap that opens the public profile. The secondary
 * constructor inflates the card layout from the parent's context without attaching it. Since
 * holders are reused, bind rewrites every view it touches on each call.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import co.lanvizo.common.Common
import co.lanvizo.common.isCurrentUser
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemActivityFeedModeratorCardBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setupAsModeratorFollowButton
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadImage
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.utils.collapseThousands

class ModeratorCardViewHolder(val binding: ItemActivityFeedModeratorCardBinding) : BindingViewHolder<Actor.PersonActor>(binding.root) {
	constructor(parent: ViewGroup) : this(ItemActivityFeedModeratorCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

	companion object {
		// ARGB stops for the fade drawn over the banner, with alpha falling from fully opaque
		// white to fully transparent.
		@ColorInt
		private const val WHITE = 0xFFFFFFFF.toInt()

		@ColorInt
		private const val GRAY_FE_91PCT = 0xEBFEFEFE.toInt()

		@ColorInt
		private const val GRAY_FC_40PCT = 0x66FEFEFE

		@ColorInt
		private const val GRAY_F9_0PCT = 0x00F9F9F9
	}

	override fun bind(item: Actor.PersonActor) {
		with(binding) {
			profileName.text = item.display_name
			profileBio.text = item.bio

			profilePicture.loadProfileImage(item.pic)
			booksBackground.loadImage(item.banner_pic)

			// BOTTOM_TOP puts the first color at the bottom, so the card's lower edge is solid
			// white and the banner shows through toward the top.
			backgroundFade.setImageDrawable(
				GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP,
					intArrayOf(WHITE, GRAY_FE_91PCT, GRAY_FC_40PCT, GRAY_F9_0PCT)
				)
			)

			// A missing follower count is shown as zero before it is formatted into the string.
			followerCount.text = root.resources.getString(R.string.activity_feed_num_followers, (item.followers_count ?: 0).collapseThousands(root.resources))

			followButton.setupAsModeratorFollowButton(item, AnalyticsOrigin.ActivityFeed)
			// Hidden when the card shows the signed-in user's own profile.
			followButton.isVisible = Common.state.isCurrentUser(item.id).not()

			root.setOnClickListener {
				Common.dispatch(FableNavigation.GoToPublicProfile(item.id))
			}
		}
	}
}
