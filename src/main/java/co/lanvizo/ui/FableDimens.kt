/*
 * Holds the app's spacing sizes on an 8dp grid. Each gridN value is N times 8dp, and the pt5,
 * half, quarter and three-quarter names add fractional steps. The zero, one-pixel and
 * one-and-a-half-pixel sizes sit below the grid. Capitalised getters and a few aliases return the
 * same values under other names. A float corner radius for book images sits alongside them.
 */
package co.lanvizo.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

object FableDimens {

    // Grid system
    val gridZero = 0.dp
    val gridOnePixel = 1.dp
    val gridOneAndHalfPixel = 1.5.dp

    /**
     * A Float times Dp gives the fractional steps, so gridQuarter is 0.25 × 8 = 2dp and grid1pt5
     * is 1.5 × 8 = 12dp, while the Int products below give whole steps such as grid50 = 400dp.
     */
    val gridQuarter = 0.25f * 8.dp
    val gridHalf = 0.5f * 8.dp
    val grid3Quarters = 0.75f * 8.dp
    val grid1 = 1 * 8.dp
    val grid1pt5 = 1.5f * 8.dp
    val grid2 = 2 * 8.dp
    val grid2pt5 = 2.5f * 8.dp
    val grid3 = 3 * 8.dp
    val grid3pt5 = 3.5f * 8.dp
    val grid4 = 4 * 8.dp
    val grid4pt5 = 4.5f * 8.dp
    val grid5 = 5 * 8.dp
    val grid5pt5 = 5.5f * 8.dp
    val grid6 = 6 * 8.dp
    val grid6pt5 = 6.5f * 8.dp
    val grid7 = 7 * 8.dp
    val grid7pt5 = 7.5f * 8.dp
    val grid8 = 8 * 8.dp
    val grid9 = 9 * 8.dp
    val grid10 = 10 * 8.dp
    val grid10pt5 = 10.5f * 8.dp
    val grid11 = 11 * 8.dp
    val grid11pt5 = 11.5f * 8.dp
    val grid12 = 12 * 8.dp
    val grid13 = 13 * 8.dp
    val grid14 = 14 * 8.dp
    val grid15 = 15 * 8.dp
    val grid16 = 16 * 8.dp
    val grid17pt5 = 17.5f * 8.dp
    val grid18 = 18 * 8.dp
    val grid20 = 20 * 8.dp
    val grid21 = 21 * 8.dp
    val grid21pt5 = 21.5f * 8.dp
    val grid23 = 23 * 8.dp
    val grid25 = 25 * 8.dp
    val grid25pt5 = 25.5f * 8.dp
    val grid30 = 30 * 8.dp
    val grid31 = 31 * 8.dp
    val grid32 = 32 * 8.dp
    val grid36 = 36 * 8.dp
    val grid37 = 37 * 8.dp
    val grid40 = 40 * 8.dp
    val grid42 = 42 * 8.dp
    val grid42pt5 = 42.5f * 8.dp
    val grid45 = 45 * 8.dp
    val grid50 = 50 * 8.dp

    // Capitalised names that screens use for the same steps.
    @get:JvmName("Grid1") val Grid1 get() = grid1
    /**
     * Both grid1 and Grid1 would compile to a JVM getter named getGrid1, so JvmName renames this
     * getter to keep the signatures apart.
     */
    @get:JvmName("Grid10") val Grid10 get() = grid10
    @get:JvmName("Grid1pt5") val Grid1pt5 get() = grid1pt5
    @get:JvmName("Grid2") val Grid2 get() = grid2
    @get:JvmName("Grid2pt5") val Grid2pt5 get() = grid2pt5
    @get:JvmName("Grid3") val Grid3 get() = grid3
    @get:JvmName("Grid3Quarters") val Grid3Quarters get() = grid3Quarters
    @get:JvmName("Grid4") val Grid4 get() = grid4
    @get:JvmName("Grid4pt5") val Grid4pt5 get() = grid4pt5
    @get:JvmName("Grid5") val Grid5 get() = grid5
    @get:JvmName("Grid6") val Grid6 get() = grid6
    @get:JvmName("GridHalf") val GridHalf get() = gridHalf
    @get:JvmName("GridOnePixel") val GridOnePixel get() = gridOnePixel
    @get:JvmName("GridQuarter") val GridQuarter get() = gridQuarter
    /**
     * These aliases need no JvmName because their getter names don't clash with any other.
     */
    val grid get() = grid1
    val grid0pt5 get() = gridHalf
    val grid2_5 get() = grid2pt5

    /**
     * Rounded corner radius for book images.
     */
    const val bookImageRoundedCorner = 4f

}
