package co.lanvizo.redux

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.BitmapInfo
import java.io.File

/**
 * Sealed, so a `when` over these actions can be exhaustive without an else branch, and adding a
 * subtype breaks such expressions until handled.
 */
sealed class FableAction {

    sealed class ShareAction : FableAction() {

        data class ShareText(val textResource: TextResource) : ShareAction()

        data class ShareTextPlain(val text: String) : ShareAction()

        data class OpenWebLink(val url: String) : ShareAction()

        data class OpenPdf(
            val url: String
        ) : ShareAction()

        /**
         * Title, caption and fallback default to null, so callers pass the image by name to skip
         * them.
         */
        data class ShareImage(
            val title: TextResource? = null,
            val imageInfo: BitmapInfo,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        data class ShareImageByUrl(
            val title: TextResource? = null,
            val imageUrl: String,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        data class ShareImageByFile(
            val title: TextResource? = null,
            val imageFile: File,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        /**
         * An empty list is not rejected here.
         */
        data class ShareImages(
            val title: TextResource? = null,
            val imageInfo: List<BitmapInfo>,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        data class ShowFableReferralDialog(
            val clubContext: Club? = null,
            val startedFrom: AnalyticsOrigin)
            : ShareAction()

        /**
         * Single shared instance with no payload.
         */
        object ShareFable : ShareAction()
    }
}
