/*
 * Defines a composable slot lambda with a RowScope receiver that draws the black X drawable as a
 * close icon, sized by FableDimens.grid1pt5.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * The close action string is the icon's content description, so accessibility services announce it
 * as a close control.
 */
internal val roundXCloseButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_x_black),
        contentDescription = stringResource(R.string.action_close),
        modifier = Modifier.size(FableDimens.grid1pt5)
    )
}
