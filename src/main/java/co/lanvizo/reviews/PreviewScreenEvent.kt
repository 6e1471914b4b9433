/*
 * Adds this screen's own save-and-share action as a ReviewEvent subtype, so it travels through the
 * shared onEvent callback.
 */
package co.lanvizo.reviews

import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class PreviewScreenEvent : ReviewEvent() {
    object SaveAndShare : PreviewScreenEvent()
}
