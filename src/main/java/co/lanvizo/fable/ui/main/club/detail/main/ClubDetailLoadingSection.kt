package co.lanvizo.fable.ui.main.club.detail.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

/**
 * Stands in for the tab body while the club and its book load.
 */
@Composable
fun ClubDetailLoadingSectionComposable() = LoadingView(
    modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = FableDimens.grid2),
    size = FableDimens.grid6,
)
