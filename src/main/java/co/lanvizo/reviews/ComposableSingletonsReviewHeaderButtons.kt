package co.lanvizo.reviews

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.R as UiR

/**
 * Icon content for the back button
 */
internal val reviewHeaderButtonsLambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = UiR.drawable.ic_left_chevron),
        contentDescription = stringResource(id = R.string.content_description_back),
    )
}

/**
 * Icon content for the close button
 */
internal val reviewHeaderButtonsLambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = UiR.drawable.ic_x_black),
        contentDescription = stringResource(id = R.string.content_description_close),
    )
}
