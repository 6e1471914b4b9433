/*
 * Review event that carries the review screen page to change to.
 */
package co.lanvizo.reviews

import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class OnNavigationEvent : ReviewEvent() {
    data class OnPageChange(
        val page: ReviewScreenPages
    ) : OnNavigationEvent()
}
