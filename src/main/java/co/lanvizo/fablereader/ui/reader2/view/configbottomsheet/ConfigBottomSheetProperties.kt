/*
 * Maps the night-mode flag to the reader settings sheet's colors and font weights, and turns a
 * font name string into a ReaderFont. The day* and night* helpers come in pairs whose results are
 * opposites for the same flag.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import co.lanvizo.fablereader.ui.reader2.ReaderFont
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableColors

object ConfigBottomSheetProperties {
    /**
     * Night mode gives nightBackgroundColor(true), which is greyDark. Day mode gives
     * dayBackgroundColor(false), which is fableGreen at 10% alpha. Neither helper's other branch
     * is reached from here.
     */
    fun backgroundColor(isNightMode: Boolean): Color = if (isNightMode) {
        nightBackgroundColor(isNightMode)
    } else {
        dayBackgroundColor(isNightMode)
    }

    fun dayBackgroundColor(isNightMode: Boolean): Color = if (!isNightMode) {
        FableColors.Legacy.fableGreen.copy(alpha = 0.10f)
    } else {
        FableColors.Legacy.blackSwan
    }

    /**
     * For any flag value, exactly one of dayFontWeight and nightFontWeight returns 600 and the
     * other returns 400.
     */
    fun dayFontWeight(isNightMode: Boolean): FontWeight = if (!isNightMode) {
        FontWeight(600)
    } else {
        FontWeight(400)
    }

    /**
     * Works like nightTintColor: the mode that matches the flag gets its accent color and the
     * other mode gets blackSwan.
     */
    fun dayTintColor(isNightMode: Boolean): Color = if (!isNightMode) {
        FableColors.Legacy.fableGreen
    } else {
        FableColors.Legacy.blackSwan
    }

    fun dividerColor(isNightMode: Boolean): Color = if (isNightMode) {
        FableColors.Legacy.greyDark
    } else {
        FableColors.Legacy.mediumLight
    }

    /**
     * In day mode this falls back to the toolbar's background color.
     */
    fun nightBackgroundColor(isNightMode: Boolean): Color = if (isNightMode) {
        FableColors.Legacy.greyDark
    } else {
        getToolbarBackgroundColor(isNightMode = isNightMode)
    }

    fun nightFontWeight(isNightMode: Boolean): FontWeight = if (isNightMode) {
        FontWeight(600)
    } else {
        FontWeight(400)
    }

    fun nightTintColor(isNightMode: Boolean): Color = if (isNightMode) {
        FableColors.Legacy.pinkMoon
    } else {
        FableColors.Legacy.blackSwan
    }

    /**
     * Matches the exact, case-sensitive enum name. "Lora" gives Lora, but "lora", an empty string
     * or an unknown name falls back to Andada.
     */
    fun readerFont(font: String): ReaderFont = when (font) {
        ReaderFont.Andada.name -> ReaderFont.Andada
        ReaderFont.Lato.name -> ReaderFont.Lato
        ReaderFont.Lora.name -> ReaderFont.Lora
        ReaderFont.Raleway.name -> ReaderFont.Raleway
        else -> ReaderFont.Andada
    }
}
