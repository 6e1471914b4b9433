/*
 * Defines the closed set of events for the wrap editing screen, each a singleton object or a data
 * class carrying the Context, Uri, sticker, background or picture it needs.
 */
package co.lanvizo.fable.ui.main.wrap

import android.content.Context
import android.graphics.Picture
import android.net.Uri
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.EomWrapBackground
import co.lanvizo.data.EomWrapMovable

/**
 * Because the interface is sealed, a when over these events can be exhaustive, so adding a variant
 * forces every such when to handle it.
 */
sealed interface EomWrapEvent {
    data class Init(
        val fragmentContext: Context,
        val origin: AnalyticsOrigin
    ) : EomWrapEvent
    /**
     * These data objects are single instances, while the data classes compare by their fields.
     */
    data object CloseClick : EomWrapEvent
    data object ImageRendered : EomWrapEvent
    data object TextToolClick : EomWrapEvent
    data object DoneEditingClick : EomWrapEvent
    data object StickerDrawerClick : EomWrapEvent
    data object BackgroundDrawerClick : EomWrapEvent
    data object AddAnotherBookClick : EomWrapEvent
    data class DownloadClick(
        val uiContext: Context
    ) : EomWrapEvent
    data class ShareIntentClick(
        val uiContext: Context
    ) : EomWrapEvent
    data class ShareFeedClick(
        val imageUri: Uri
    ) : EomWrapEvent
    data class TextStickerGenerated(
        val text: String,
        val fontFamily: String
    ) : EomWrapEvent
    data class StickerInclusionClick(
        val sticker: EomWrapMovable
    ) : EomWrapEvent
    data class BookInclusionClick(
        val bookId: String
    ) : EomWrapEvent
    data class StickerPositionUpdate(
        val sticker: EomWrapMovable
    ) : EomWrapEvent
    data class BackgroundClick(
        val background: EomWrapBackground
    ) : EomWrapEvent
    /**
     * The offset is an unchecked signed Int, so any bounds must be enforced where the event is
     * handled.
     */
    data class ChangePage(
        val offset: Int
    ) : EomWrapEvent
    data class ImageSaved(
        val image: Picture,
        val uiContext: Context
    ) : EomWrapEvent
}
