/*
 * Supplies two composable slot lambdas for a spoiler text box: fixed sample text for a BoxScope
 * slot and a styled button label for a RowScope slot.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * The text is a hard-coded literal, not a string resource, and uses Text's default styling.
 */
internal val spoilerTextLambda: @Composable BoxScope.() -> Unit = {
    Text(text = "This is text in a spoiler text box. Now I'm making the text longer")
}

/**
 * The label uses the spoiler_button string, graphite color, the ButtonsLinks.s style and
 * FableDimens.grid1 of horizontal padding on each side.
 */
internal val spoilerButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.spoiler_button),
        modifier = Modifier.padding(horizontal = FableDimens.grid1),
        color = FableColors.graphite,
        style = FableTextStyles.ButtonsLinks.s
    )
}
