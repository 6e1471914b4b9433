/*
 * Supplies fixed reader layout values: a right margin, a tap zone built from two sizes of 80, and
 * an annotation image fitted to the margin.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.data.AnnotationImage
import co.lanvizo.core.reader.data.Margins
import co.lanvizo.core.reader.data.Size
import co.lanvizo.core.reader.data.TapZone

object ReaderFeatureProperties {
    const val defaultMarginRight = 80

    fun getMargins() = Margins(right = defaultMarginRight)

    fun getTapZone() = TapZone(Size(80), Size(80))

    /**
     * The width is the right margin less 8 on each side: 80 - 16 = 64, or 32 - 16 = 16 if right
     * were null.
     */
    fun getAnnotationImage() = AnnotationImage(
        url = "https://annotations.app.example/annotation-images?a={annotations}",
        width = (getMargins().right ?: 32) - 2 * 8,
        marginLeft = 16
    )
}
