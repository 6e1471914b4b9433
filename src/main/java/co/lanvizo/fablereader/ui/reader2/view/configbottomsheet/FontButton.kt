/*
 * Draws one tappable font choice for the reader's settings sheet, plus two night-mode Showkase
 * previews of it. FontButton compares the font's name with the selected name, ignoring case. A
 * match gets a rounded background fill and a highlighted text tint. A tap dispatches
 * SetReaderFontName to FableReaderRedux, then reads bookState.bookSettings from it and passes them
 * to the analytics helper. fontTextTintColor picks the text color from the night-mode flag and the
 * selection result.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.ui.reader2.ReaderFont
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.FableColors
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@ShowkaseComposable(group = "Default Group")
@Composable
fun FontButtonSelectedNight(
) {
    FontButton(readerFont = ReaderFont.Andada, selectedFontName = ReaderFont.Andada.name, isNightMode = true)
}


@ShowkaseComposable(group = "Default Group")
@Composable
fun FontButtonNotSelectedNight(
) {
    // The selected name is Lato, so the Andada button renders in its unselected style.
    FontButton(readerFont = ReaderFont.Andada, selectedFontName = ReaderFont.Lato.name, isNightMode = true)
}


@Composable
fun FontButton(readerFont: ReaderFont, selectedFontName: String, isNightMode: Boolean) {
    val backgroundColor = ConfigBottomSheetProperties.backgroundColor(isNightMode)
    // The match ignores case, so "andada" still selects Andada. Both branches clip to the same
    // 25dp shape, so the button keeps one outline whether or not it is filled.
    val backgroundModifier = if (readerFont.name.equals(selectedFontName, true)) {
        Modifier
            .clip(RoundedCornerShape(25.dp))
            .background(backgroundColor)
    } else {
        Modifier.clip(RoundedCornerShape(25.dp))
    }

    Box(
        modifier = backgroundModifier.clickable(onClick = {
            FableReaderRedux.dispatch(FableReaderAction.SetReaderFontName(readerFont.name))
            ReaderAnalyticsHelper.singleton.changedDisplaySettings(FableReaderRedux.bookState.bookSettings)
        }),
    ) {
        // The label shows the font's own name in its own font family, so each button previews its
        // typeface.
        Text(
            text = readerFont.name,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            fontFamily = readerFont.fontFamily,
            style = TextStyle(color = isNightMode.fontTextTintColor(readerFont.name.equals(selectedFontName, true))),
        )
    }
}

/**
 * The receiver is the night-mode flag. In night mode a selected font is pinkMoon and an unselected
 * one is lightGray. In day mode every font gets getTextColor(false), whatever the selection.
 */
fun Boolean.fontTextTintColor(isSelected: Boolean) = when {
    this && isSelected -> FableColors.Legacy.pinkMoon
    this && !isSelected -> FableColors.Legacy.lightGray
    else -> getTextColor(false)
}
