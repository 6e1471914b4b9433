/*
 * Draws a five-stop slider for the reader's font size and sends the chosen size to
 * FableReaderRedux. While the user drags, only a local float index changes. When the drag ends,
 * that index is rounded to an Int, mapped through readerFontSize and dispatched as
 * SetReaderFontSize, and then the book settings are reported to analytics. Two Boolean extension
 * properties choose the night or day colours, and a preview shows the night look.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.ui.reader2.readerFontSize
import co.lanvizo.fablereader.ui.reader2.readerFontSizes
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.FableColors
import kotlin.math.roundToInt

@Composable
fun FontSlider(fontSize: Int, isNight: Boolean, modifier: Modifier = Modifier) {
    // Slider position is the index into readerFontSizes; unknown sizes start at the middle step
    val sliderPosition = remember {
        // remember has no key, so this state survives recomposition and a later change to fontSize
        // from the caller does not move the thumb.
        mutableFloatStateOf(readerFontSizes.indexOf(fontSize).takeIf { it > -1 }?.toFloat()
            ?: 2f)
    }
    // With steps = 3 interior ticks plus both ends, the slider has five stops at 0, 1, 2, 3 and 4,
    // each an index read through readerFontSize.
    val valueRange = 0f..4f
    val colors = SliderDefaults.colors(
        thumbColor = isNight.thumbColor,
        activeTrackColor = isNight.slideColor,
        activeTickColor = isNight.slideColor,
        inactiveTrackColor = isNight.slideColor,
        inactiveTickColor = isNight.slideColor,
    )
    Slider(
        value = sliderPosition.floatValue,
        onValueChange = { sliderPosition.floatValue = it },
        modifier = modifier,
        valueRange = valueRange,
        steps = 3,
        onValueChangeFinished = {
            val newFont = sliderPosition.floatValue.roundToInt()
            FableReaderRedux.dispatch(FableReaderAction.SetReaderFontSize(newFont.readerFontSize))
            ReaderAnalyticsHelper.singleton.changedDisplaySettings(FableReaderRedux.bookState.bookSettings)
        },
        colors = colors
    )
}


/**
 * Night (true) gives mediumDark and day gives mediumLight; the same colour fills the active and
 * inactive track and ticks, so only the thumb shows the position.
 */
val Boolean.slideColor: Color
    get() = if (this) FableColors.Legacy.mediumDark else FableColors.Legacy.mediumLight

/**
 * Night gives pinkMoon and day gives fableGreen.
 */
val Boolean.thumbColor: Color
    get() = if (this) FableColors.Legacy.pinkMoon else FableColors.Legacy.fableGreen

@Preview
@Composable
fun FontSliderNight() {
    FontSlider(fontSize = 17, isNight = true)
}
