/*
 * Binds an announcement entry of the activity feed into a layout that has top and bottom versions
 * of both the title and the action button. bind loads the profile image and then hands off to
 * bindAnnouncement, but only when the activity's subject is an announcement. bindAnnouncement
 * picks the top or bottom slot from the announcement's position, loads an image chosen by device
 * type, and wires up the action. Taps on the button and on the whole row both go through
 * announcementClick, which marks the item read and, when the action has a path, dispatches
 * analytics and a deep link.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.lanvizo.common.Common
import co.lanvizo.common.dpToPx
import co.lanvizo.data.ActivityAction
import co.lanvizo.data.ActivityFeedEvent
import co.lanvizo.data.ActivityObject.ActivityAnnouncement
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.databinding.ItemActivityFeedAnnouncementBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.util.setBackgroundTint
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.ui.loadImage
import co.lanvizo.ui.loadProfileImage
import timber.log.Timber

class AnnouncementViewHolder(val binding: ItemActivityFeedAnnouncementBinding) : BindingViewHolder<UserActivity>(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(ItemActivityFeedAnnouncementBinding.inflate(inflater, parent, false))

    override fun bind(item: UserActivity) {
        with (binding) {
            profilePicture.loadProfileImage(item.image)
            (item.subject as? ActivityAnnouncement)?.let { announcement ->
                bindAnnouncement(item, announcement)
            }
        }
    }

    private fun ItemActivityFeedAnnouncementBinding.bindAnnouncement(
        item: UserActivity,
        announcement: ActivityAnnouncement,
    ) {
        with(announcement) {
            // Only a position of "top" uses the top title view; any other value, including null,
            // uses the bottom one. The slot not chosen is hidden so that a title left visible by
            // an earlier bind with a different position does not stay on screen.
            val announcementTitle = if (position == "top") {
                announcementTitleBottom.visibility = View.GONE
                announcementTitleTop
            } else {
                announcementTitleTop.visibility = View.GONE
                announcementTitleBottom
            }
            announcementTitle.apply {
                visibility = View.VISIBLE
                text = title
            }
            image?.let {
                // The is_tablet boolean resource picks wide_href on tablets and regular_href
                // everywhere else.
                val announcementImageUrl = if (root.resources.getBoolean(R.bool.is_tablet)) {
                    it.wide_href
                } else {
                    it.regular_href
                }
                announcementImage.loadImage(announcementImageUrl)
                // The existing shape model is rebuilt with only its corner sizes changed, so its
                // other settings are kept; IMAGE_CORNER_SIZE is converted from dp to px first.
                announcementImage.shapeAppearanceModel = announcementImage.shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(IMAGE_CORNER_SIZE.dpToPx())
                    .build()
            }
            // With an action, both the button and the whole row open it. Without one, both buttons
            // are hidden and the row listener is cleared, so a click handler from an earlier bind
            // does not linger.
            action?.let { action ->
                bindActionButton(item, announcement, action)
                root.setOnClickListener {
                    announcementClick(item, announcement, action)
                }
            } ?: run {
                actionButtonTop.visibility = View.GONE
                actionButtonBottom.visibility = View.GONE
                root.setOnClickListener(null)
            }
        }
    }

    private fun ItemActivityFeedAnnouncementBinding.bindActionButton(
        item: UserActivity,
        parentAnnouncement: ActivityAnnouncement,
        action: ActivityAction,
    ) {
        with(parentAnnouncement) {
            // The button uses the same top/bottom rule as the title, keyed on the announcement's
            // position.
            val actionButton = if (position == "top") {
                actionButtonBottom.visibility = View.GONE
                actionButtonTop
            } else {
                actionButtonTop.visibility = View.GONE
                actionButtonBottom
            }
            actionButton.apply {
                visibility = View.VISIBLE
                text = action.label
                setOnClickListener {
                    announcementClick(item, parentAnnouncement, action)
                }
                with (action) {
                    val white = ContextCompat.getColor(context, R.color.white)
                    val blackSwan = ContextCompat.getColor(context, R.color.ui_black_swan)
                    // Only "white" and "black" are handled, and each pairs a background with the
                    // opposite text colour; any other value is logged and leaves the button's
                    // current tint and text colour as they are.
                    when (color) {
                        "white" -> {
                            setBackgroundTint(white)
                            setTextColor(blackSwan)
                        }
                        "black" -> {
                            setBackgroundTint(blackSwan)
                            setTextColor(white)
                        }
                        else -> Timber.e("Unsupported action background color for CTA item $this")
                    }
                }
            }
        }
    }

    private fun announcementClick(
        item: UserActivity,
        announcement: ActivityAnnouncement,
        action: ActivityAction,
    ) {
        // is_read is compared with false, so a null read flag does not dispatch mark-read.
        if (item.is_read == false) {
            Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
        }
        // The lambda parameter shadows action and holds the path string. With a null path, only
        // mark-read can happen: no analytics event is sent and no navigation takes place.
        action.path?.let { action ->
            Common.dispatch(FableAction.AnalyticsAction.ActivityFeedAction.ItemTap(
                ActivityFeedEvent.ItemTap(
                    item.id,
                    item.type,
                    announcement.id,
                    "",
                    item.is_starter_feed
                )
            ))
            Common.dispatch(FableNavigation.HandleDeepLink(uriString = action))
        }
    }

    companion object {
        /**
         * Corner radius in dp, converted to px where it is applied.
         */
        const val IMAGE_CORNER_SIZE = 8
    }
}
