/*
 * Holds two fixed composable lambdas for the quote composer screen: a 24dp close icon tinted dark
 * and described with the back-button string, and a white save label drawn inside a row scope.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.composer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R as FableR

/**
 * Each lambda is a val built once, when the object is first used, so every caller gets the same
 * instance instead of a new one.
 */
object ComposableSingletonsQuoteComposerScreenKt {
    // Close icon shown as the top bar navigation icon
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(FableR.drawable.ic_x_black),
            contentDescription = stringResource(R.string.back_button),
            modifier = Modifier.size(24.dp),
            tint = FableColors.Legacy.fullDark,
        )
    }

    // Label of the save text button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(FableR.string.save),
            color = FableColors.Legacy.white
        )
    }
}
