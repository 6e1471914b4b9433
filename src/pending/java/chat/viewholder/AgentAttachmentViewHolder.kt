/*
 * Shows an agent's attachment message in the chat list. bind sets the file name and wires the
 * click handler. It then applies the attachment status, which swaps between a loader and the file
 * icon. Last, it styles the bubble. bindBubble on the root container receives two lambdas, one
 * calling setBubbleMiddle and one setting the initial bubble background and avatar. Which lambda
 * runs is decided by bindBubble from the group position.
 */
package chat.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import app.throttle.Throttler
import com.helpscout.beacon.internal.data.remote.chat.ChatAttachmentStatus
import com.helpscout.beacon.ui.R
import databinding.AgentAttachmentItemBinding
import di.BeaconKoinComponent
import extensions.hide
import extensions.invisible
import extensions.show
import model.ChatMediaUi

class AgentAttachmentViewHolder constructor(
    private val containerView: View,
    private val onOpenAttachment: (item: ChatMediaUi) -> Unit,
    private val throttler: Throttler = Throttler()
) : BaseChatViewHolder(containerView), BeaconKoinComponent {

    private val binding = AgentAttachmentItemBinding.bind(containerView)

    override fun bind(event: ChatMediaUi) {
        binding.attachment.attachmentName.text = event.fileName
        binding.attachment.attachmentName.setOnClickListener {
            // Taps go through throttler.runThrottled, which decides whether a given tap reaches
            // onOpenAttachment.
            throttler.runThrottled {
                onOpenAttachment(event)
            }
        }
        // The status is applied on every bind, and both branches set the same three views. A
        // recycled holder therefore never keeps the disabled name or the loader from an earlier
        // item.
        updateAttachmentStatus(event.attachmentStatus)

        bindAuthorMessage(event)
    }

    /**
     * The second lambda is the only place that shows the avatar. setBubbleMiddle makes it
     * invisible, so the avatar state always follows the lambda that ran.
     */
    private fun bindAuthorMessage(item: ChatMediaUi) {
        binding.chatItemRootContainer.bindBubble(item.groupPosition, {
            setBubbleMiddle(item.isMiddle)
        }) {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_initial_bubble_bg
            )
            binding.chatItemAuthorAvatar.renderAvatarOrInitials(item.author.avatarUrl, item.author.initials)
            binding.chatItemAuthorAvatar.show()
        }
    }

    private fun showDownloading() {
        // A disabled view does not deliver clicks, so the attachment cannot be opened while it is
        // downloading.
        binding.attachment.attachmentName.isEnabled = false
        binding.attachment.attachmentIcon.invisible()
        binding.attachment.downloadingAttachmentLoader.show()
    }

    private fun showDownloadedAttachment() {
        binding.attachment.attachmentName.isEnabled = true
        binding.attachment.attachmentIcon.show()
        binding.attachment.downloadingAttachmentLoader.hide()
    }

    private fun updateAttachmentStatus(status: ChatAttachmentStatus) {
        // Any status other than Downloading is treated as downloaded and enables the name again.
        when (status) {
            ChatAttachmentStatus.Downloading -> showDownloading()
            else -> showDownloadedAttachment()
        }
    }

    private fun setBubbleMiddle(isMiddle: Boolean) {
        // The avatar is made invisible rather than hidden, and the background depends on isMiddle:
        // middle items get the middle bubble, others the normal one.
        binding.chatItemAuthorAvatar.invisible()
        binding.chatItemBubble.background = if (isMiddle) {
            ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_middle_bubble_bg
            )
        } else {
            ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_agent_chat_normal_bubble_bg
            )
        }
    }
}
