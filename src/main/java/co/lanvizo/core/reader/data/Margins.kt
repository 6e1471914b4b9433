package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

/**
 * Page margins in dp sent to the reader with the theme; a null side keeps the reader's default.
 */
@Serializable
data class Margins(
    val right: Int? = null,
)
