/*
 * Holds one serializable highlight annotation: its id and cfi locator, optional text, note and
 * style, and required background and underline colors; the serial name "highlight" identifies it
 * in serialized output.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("highlight")
data class Highlight(
    override val id: String,
    override val cfi: String,
    val content: String? = null,
    val note: String? = null,
    val textColor: String? = null,
    val style: String? = null,
    val backgroundColor: String,
    val underlineColor: String,
) : Annotation {
    /**
     * Preset colors as #RRGGBB hex strings: four fill swatches plus fixed underline and text
     * colors.
     */
    companion object {
        const val yellow = "#FFEB6B"
        const val pink = "#FFB0CA"
        const val blue = "#ADD8FF"
        const val green = "#C0ED72"

        const val underlineColorHex = "#064C37"
        const val textColorHex = "#161015"
    }
}
