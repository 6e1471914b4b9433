/*
 * Spice screen review events: choosing a level, a raw slider position, completing, or skipping the
 * step.
 */
package co.lanvizo.reviews

import co.lanvizo.data.SpiceLevel
import co.lanvizo.uiutils.reviews.ReviewEvent

sealed class SpiceScreenEvent: ReviewEvent() {

    data class SpiceUpdate(val spiceLevel: SpiceLevel) : SpiceScreenEvent()
    data class SpiceSliderUpdate(val position: Float) : SpiceScreenEvent()
    data object SpiceLevelComplete : SpiceScreenEvent()
    data object SpiceLevelSkip : SpiceScreenEvent()

}
