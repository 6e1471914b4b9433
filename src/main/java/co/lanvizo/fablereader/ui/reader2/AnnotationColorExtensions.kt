/*
 * Picks an annotation's underline hex color: a non-empty note wins over club colors, which switch
 * between night and day mode.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.ui.FableColors
import co.lanvizo.utils.isNotNullOrEmpty

fun underlineColorHex(
    isNightMode: Boolean,
    isClub: Boolean,
    note: String?
): String {
    return when {
        note.isNotNullOrEmpty() -> FableColors.Legacy.denimMedium.toHexString()
        isClub && isNightMode -> FableColors.Legacy.pinkMoon.toHexString()
        isClub && !isNightMode -> FableColors.Legacy.fableGreen.toHexString()
        else -> ""
    }
}
