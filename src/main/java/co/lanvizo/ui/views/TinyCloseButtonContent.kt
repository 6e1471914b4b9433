/*
 * Provides shared button content that shows the localized close label as centered text in the
 * graphite legacy color and the small button-link style.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

/**
 * The RowScope receiver lets this lambda be passed directly to a row-based content slot, and
 * fillMaxSize with zero padding makes the centered label span the whole row.
 */
internal val tinyCloseButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(co.lanvizo.ui.R.string.action_close),
        modifier = Modifier.fillMaxSize().padding(0.dp),
        color = FableColors.Legacy.graphiteDark,
        textAlign = TextAlign.Center,
        style = FableTextStyles.ButtonsLinks.s,
    )
}
