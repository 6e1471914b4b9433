/*
 * Serializable reader theme whose fields all default to null, so kotlinx.serialization can decode
 * input that omits any of them.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable

@Serializable
data class Theme(
    val fontFace: String? = null,
    val fontSize: Int? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val highlightTextColor: String? = null,
    val highlightBackgroundColor: String? = null,
    val margin: Margins? = null,
)
