package co.lanvizo.core

import kotlinx.serialization.Serializable

/**
 * Data model that stores the users settings for their highlights.
 */
@Serializable
data class HighlightSettings(
    val displayOption: DisplayOption = DisplayOption.Social
) : java.io.Serializable
