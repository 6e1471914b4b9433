/*
 * Stores a composable lambda that draws the poll detail screen's back-button icon: the ic_x_black
 * drawable from co.lanvizo.ui.R, tinted FableColors.Legacy.fullDark.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Its size comes from FableDimens.grid3, not the fixed 24 dp used by the poll creation icons.
 */
internal val backButtonIconLambda: @Composable () -> Unit = {
	Icon(
		painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_black),
		contentDescription = stringResource(R.string.back_button),
		modifier = Modifier.size(FableDimens.grid3),
		tint = FableColors.Legacy.fullDark,
	)
}
