package co.lanvizo.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The shared type scale. Headers use Heldane Display, every other group uses Inter. Sizes are
 * named XL to XXS; the lower-case names are the same styles under the spelling many screens use.
 */
object FableTextStyles {

    val interFamily = FableFonts.inter
    val heldaneDisplayFamily = FableFonts.heldaneDisplay

    private fun inter(size: Int, line: Int, weight: FontWeight = FontWeight.Normal) = TextStyle(
        fontFamily = interFamily,
        fontWeight = weight,
        fontSize = size.sp,
        lineHeight = line.sp,
    )

    private fun heldane(size: Int, line: Int) = TextStyle(
        fontFamily = heldaneDisplayFamily,
        fontWeight = FontWeight.Normal,
        fontSize = size.sp,
        lineHeight = line.sp,
    )

    object Headers {
        val XL = heldane(40, 48)
        val L = heldane(32, 40)
        val M = heldane(28, 34)
        val S = heldane(24, 30)
        val XS = heldane(20, 26)
        val XXS = heldane(18, 24)
        val bookstore = heldane(26, 32)
        @get:JvmName("l") val l = L
        @get:JvmName("m") val m = M
        @get:JvmName("s") val s = S
        @get:JvmName("xxs") val xxs = XXS
    }

    object SubHead {
        val XL = inter(22, 28, FontWeight.SemiBold)
        val L = inter(20, 26, FontWeight.SemiBold)
        val M = inter(18, 24, FontWeight.SemiBold)
        val S = inter(16, 22, FontWeight.SemiBold)
        val XS = inter(14, 20, FontWeight.SemiBold)
        val XXS = inter(12, 16, FontWeight.SemiBold)
        @get:JvmName("l") val l = L
        @get:JvmName("m") val m = M
        @get:JvmName("s") val s = S
        @get:JvmName("xs") val xs = XS
        @get:JvmName("xS") val xS = XS
    }

    object Body {
        val XL = inter(20, 28)
        val L = inter(18, 26)
        val M = inter(16, 24)
        val S = inter(14, 20)
        val XS = inter(12, 16)
        val Default = M
        @get:JvmName("l") val l = L
        @get:JvmName("m") val m = M
        @get:JvmName("s") val s = S
    }

    object Labels {
        val L = inter(14, 18, FontWeight.SemiBold)
        val M = inter(12, 16, FontWeight.SemiBold)
        val S = inter(10, 14, FontWeight.SemiBold)
        @get:JvmName("l") val l = L
        @get:JvmName("m") val m = M
        @get:JvmName("s") val s = S
    }

    object ButtonsLinks {
        val L = inter(16, 20, FontWeight.SemiBold)
        val M = inter(14, 18, FontWeight.SemiBold)
        val S = inter(12, 16, FontWeight.SemiBold)
        @get:JvmName("l") val l = L
        @get:JvmName("m") val m = M
        @get:JvmName("s") val s = S
    }

    /**
     * Small upper-case lines shown above a title.
     */
    object Eyebrow {
        val L = inter(12, 16, FontWeight.SemiBold).copy(letterSpacing = 1.sp)
        val M = inter(10, 14, FontWeight.SemiBold).copy(letterSpacing = 1.sp)
        @get:JvmName("l") val l = L
        @get:JvmName("m") val m = M
    }

    object Paragraphs {
        val M = Body.M
    }

    object Specialized {
        val bookstore = inter(14, 20)
        val filterDialogLabel = inter(12, 16, FontWeight.SemiBold)
        val filterDialogText = inter(16, 22)
        val monospaced = TextStyle(fontFamily = FontFamily.Monospace, fontSize = 12.sp, lineHeight = 16.sp)
    }

    // Getters, so this object's own set-up never reaches into the nested groups.
    val heading3 get() = Headers.XS
    val ButtonLabel2 get() = ButtonsLinks.M
    val SmallCopyM get() = Body.S
}
