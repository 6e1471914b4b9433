/*
 * Renders the Shelfie banner as one lazy grid cell and reports a click on it to onHeaderEvent as
 * OnShelfieClick.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PublicProfileHeaderEvent
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.shelfie.ShelfieBanner

/**
 * Grid item content showing the Shelfie banner; a tap is reported as
 * [PublicProfileHeaderEvent.OnShelfieClick].
 */
internal class ShelfieBannerItem(
    private val onHeaderEvent: (PublicProfileHeaderEvent) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        val baseModifier = Modifier.padding(horizontal = FableDimens.grid2)
        // Keyed on onHeaderEvent, so the same click lambda survives recomposition until a
        // different callback is passed in.
        val onClickShelfie = remember(onHeaderEvent) {
            { onHeaderEvent(PublicProfileHeaderEvent.OnShelfieClick) }
        }
        // Padding comes before clickable, so the grid2 margins on each side are not part of the
        // tappable area.
        ShelfieBanner(modifier = baseModifier.clickable(onClick = onClickShelfie))
    }
}
