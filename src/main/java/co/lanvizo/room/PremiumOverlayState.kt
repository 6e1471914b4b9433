package co.lanvizo.room

import androidx.annotation.StringRes
import co.lanvizo.ui.R

/**
 * The state of the premium overlay; these parameters influence its appearance.
 * Use [isVisible] if you want to show the overlay over the chat UI.
 * Use [isPremium] to show the premium label and send the premium click event.
 * Use [showLoading] to display a progress indicator instead of the button.
 * Use [clubTitle] and [clubCreatorName] to customize the body text of the overlay.
 * Use [buttonTextResource] and [bodyTextResource] to define the button and body texts.
 */
data class PremiumOverlayState(
    val isVisible: Boolean,
    val isPremium: Boolean,
    val showLoading: Boolean = false,
    val clubTitle: String,
    val clubCreatorName: String,
    @StringRes val buttonTextResource: Int = R.string.join_club,
    @StringRes val bodyTextResource: Int = R.string.regular_overlay_description
)
