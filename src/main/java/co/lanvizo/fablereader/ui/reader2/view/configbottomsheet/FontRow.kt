/*
 * Lays out one FontButton for each entry of readerFonts in an evenly spaced row on the toolbar
 * background color. Every button gets the settings' selected font name and night-mode flag, and
 * each decides for itself whether it is selected. A Showkase preview renders the row in night
 * mode.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.ui.reader2.readerFonts
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@ShowkaseComposable(group = "Default Group")
@Composable
fun FontRowNight() {
    // Only isNightMode is set, so every other setting keeps its constructor default.
    FontRow(bookSettings = BookSettings(isNightMode = true))
}


@Composable
fun FontRow(bookSettings: BookSettings) {
    // Background comes before padding in the chain, so the 16dp top gap is also filled with the
    // toolbar color.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
            .background(getToolbarBackgroundColor(bookSettings.isNightMode))
            .padding(top = 16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Buttons follow the order of readerFonts. If readerFontName matches no entry, even
            // ignoring case, no button shows as selected.
            readerFonts.forEach { font ->
                FontButton(
                    readerFont = font,
                    selectedFontName = bookSettings.readerFontName,
                    isNightMode = bookSettings.isNightMode,
                )
            }
        }
    }
}
