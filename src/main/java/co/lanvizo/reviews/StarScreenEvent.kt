/*
 * Defines the closed set of events a star-rating review screen can emit, extending ReviewEvent.
 */
package co.lanvizo.reviews

import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class StarScreenEvent: ReviewEvent() {
    data class StarUpdate(val position: Float): StarScreenEvent()
    data object StarRatingComplete: StarScreenEvent()
    data class DidNotFinishedChecked(val checked: Boolean): StarScreenEvent()
}
