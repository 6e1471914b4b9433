package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R

/**
 * Holds a composable lambda that draws a left-chevron back icon with a localized back description
 * for accessibility services; the drawable comes from the shared UI module's R and the text from
 * the app's R.
 */
val readingClubSettingsHeaderLambda: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(co.lanvizo.ui.R.drawable.ic_left_chevron),
        contentDescription = stringResource(R.string.content_description_back)
    )
}
