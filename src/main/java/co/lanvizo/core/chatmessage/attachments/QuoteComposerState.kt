package co.lanvizo.core.chatmessage.attachments

import androidx.compose.ui.graphics.Color
import co.lanvizo.ui.FableColors

/**
 * Defines the UI State associated with the quote composer screen
 */
data class QuoteComposerState(
    val didShare: Boolean,

    val quoteImage: String?,

    val isTextFieldEditable: Boolean = true,

    val isShareButtonEnabled: Boolean = false,

    val shareButtonColor: Color = FableColors.Legacy.blackSwan,

    val attachmentState: QuoteAttachmentState,

    val showLogo: Boolean = true,

    val themes: List<QuoteTheme>,
) {
    /**
     * CHAR_LIMIT is a compile-time constant on the companion, so it can be read without building a
     * state.
     */
    companion object {
        /**
         * Maximum number of characters customer can write in the quote text.
         */
        const val CHAR_LIMIT = 350
    }
}
