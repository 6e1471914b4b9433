/*
 * Shows a customer's attachment message in one of two states, chosen by the event status. In the
 * failed state, a click on the whole row goes to attachmentUploadFailsListener. The name cannot be
 * clicked and takes the header text colour, an upload-error text appears and failed bubble
 * backgrounds are used. In the sent state, the error text is hidden and the row listener is
 * removed. The name opens the attachment through the throttler and uses the link colour. Each
 * state clears the listeners and views that the other state sets, because holders are recycled
 * between items.
 */
package chat.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import app.throttle.StringResolver
import app.throttle.Throttler
import com.helpscout.beacon.internal.data.remote.chat.ChatEventStatus
import com.helpscout.beacon.ui.R
import databinding.CustomerAttachmentItemBinding
import di.BeaconKoinComponent
import extensions.hide
import extensions.show
import model.ChatMediaUi
import org.koin.core.component.inject

class CustomerAttachmentViewHolder constructor(
    private val containerView: View,
    private val onOpenAttachment: (item: ChatMediaUi) -> Unit,
    private val attachmentUploadFailsListener: (item: ChatMediaUi) -> Unit,
    private val throttler: Throttler = Throttler()
) : BaseChatViewHolder(containerView), BeaconKoinComponent {

    /**
     * Resolved lazily through Koin on first use, and supplies the upload-error message text.
     */
    private val stringResolver: StringResolver by inject()

    private val binding = CustomerAttachmentItemBinding.bind(containerView)

    override fun bind(event: ChatMediaUi) {
        binding.attachment.attachmentName.text = event.fileName

        // Only FAILED takes the failure path. Every other status is shown as sent.
        when (event.status) {
            ChatEventStatus.FAILED -> showFailedStatus(event)
            else -> showSentStatus(event)
        }
    }

    private fun showStatusText() {
        binding.chatItemStatusText.text = stringResolver.attachmentUploadError
        binding.chatItemStatusText.show()
    }

    /**
     * Has the same bindBubble shape as bindNormalBubble, but both lambdas use the failed
     * background variants.
     */
    private fun bindFailedBubble(item: ChatMediaUi) {
        binding.chatItemRootContainer.bindBubble(item.groupPosition, {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_normal_bubble_failed_bg
            )
        }) {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_initial_bubble_failed_bg
            )
        }
    }

    private fun bindNormalBubble(item: ChatMediaUi) {
        binding.chatItemRootContainer.bindBubble(item.groupPosition, {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_normal_bubble_bg
            )
        }) {
            binding.chatItemBubble.background = ContextCompat.getDrawable(
                binding.chatItemRootContainer.context,
                R.drawable.hs_beacon_customer_chat_initial_bubble_bg
            )
        }
    }

    private fun showFailedStatus(item: ChatMediaUi) {
        binding.chatItemRootContainer.setOnClickListener { attachmentUploadFailsListener(item) }
        // Android's setOnClickListener marks a view clickable even when it is given null, so
        // isClickable is set back to false afterwards.
        binding.attachment.attachmentName.setOnClickListener(null)
        binding.attachment.attachmentName.isClickable = false
        binding.attachment.attachmentName.setTextColor(
            ContextCompat.getColor(
                binding.chatItemRootContainer.context,
                R.color.hs_beacon_chat_end_text_header_color
            )
        )
        // The error text is shown before the bubble is styled. showSentStatus hides it again when
        // the holder is reused.
        showStatusText()
        bindFailedBubble(item)
    }

    private fun showSentStatus(item: ChatMediaUi) {
        binding.chatItemStatusText.hide()
        // Removes the failure listener that an earlier failed binding of this recycled view may
        // have set.
        binding.chatItemRootContainer.setOnClickListener(null)
        binding.attachment.attachmentName.setOnClickListener {
            throttler.runThrottled {
                onOpenAttachment(item)
            }
        }
        // Restores the link colour that showFailedStatus replaces with the header text colour.
        binding.attachment.attachmentName.setTextColor(
            ContextCompat.getColor(
                binding.chatItemRootContainer.context,
                R.color.hs_beacon_text_link_color
            )
        )
        bindNormalBubble(item)
    }
}
