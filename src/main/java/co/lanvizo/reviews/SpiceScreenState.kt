/*
 * Holds the chosen spice level and a requested page; null means none.
 */
package co.lanvizo.reviews

import co.lanvizo.data.SpiceLevel

data class SpiceScreenState(
    val spiceLevelSelected: SpiceLevel? = null,
    val scrollToPage: Int? = null
)
