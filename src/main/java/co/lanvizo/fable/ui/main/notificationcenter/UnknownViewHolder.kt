package co.lanvizo.fable.ui.main.notificationcenter

import co.lanvizo.common.Common
import co.lanvizo.data.Notification
import co.lanvizo.fable.databinding.ItemNotificationCenterUnknownBinding
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.utils.DateUtils
import timber.log.Timber
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fallback holder for a Notification; a tap opens its deep link rather than a typed screen.
 */
class UnknownViewHolder(val binding: ItemNotificationCenterUnknownBinding) : BindingViewHolder<Notification>(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(ItemNotificationCenterUnknownBinding.inflate(inflater, parent, false))

    override fun bind(item: Notification) {
        binding.profilePicture.loadProfileImage(item.image)
        binding.userName.text = item.title
        binding.description.text = item.body
        // With no created_at, the elapsed-time text is not set in this bind.
        item.created_at?.let { binding.timeElapsed.text = with(DateUtils) { it.toRelativeTimeStringShortNoOffset(binding.root.resources) } }
        // Here is_read is a non-null Boolean, so any unread item shows the dot.
        binding.unreadIcon.visibility = if (!item.is_read) View.VISIBLE else View.GONE

        binding.notificationLayout.setOnClickListener {
            val deeplinkUrl = item.deeplink_url
            // Without a deep link the tap only logs an error and navigates nowhere.
            if (deeplinkUrl != null) {
                Common.dispatch(FableNavigation.HandleDeepLink(deeplinkUrl))
            } else {
                Timber.e("No deep link for unknown notification: $item")
            }
        }
    }
}
