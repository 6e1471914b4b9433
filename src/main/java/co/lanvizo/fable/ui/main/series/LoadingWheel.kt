package co.lanvizo.fable.ui.main.series

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

/** The loading row of the suggested clubs tab: a grid7 spinner on a white strip. */
@Composable
internal fun LoadingWheel(modifier: Modifier = Modifier) {
    LoadingView(
        modifier = modifier
            .background(FableColors.white)
            .fillMaxWidth(),
        size = FableDimens.grid7
    )
}
