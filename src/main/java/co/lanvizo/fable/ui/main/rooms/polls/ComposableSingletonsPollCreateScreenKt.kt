/*
 * Holds stored composable lambdas that each draw one Material3 icon for poll creation: add choice,
 * delete choice, and a back button. Every icon is 24 dp, tinted FableColors.Legacy.fullDark, and
 * labelled with a string from this app's R. The drawables come from either co.lanvizo.ui.R or this
 * app's R.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors

/**
 * The arguments are positional, in Icon's order: painter, content description, modifier, tint.
 */
internal val addChoiceIconLambda: @Composable () -> Unit = {
	Icon(
		painterResource(co.lanvizo.ui.R.drawable.baseline_add_circle_outline_24),
		stringResource(R.string.add_choice),
		Modifier.size(24.dp),
		FableColors.Legacy.fullDark,
	)
}

internal val deleteChoiceIconLambda: @Composable () -> Unit = {
	Icon(
		painterResource(R.drawable.ic_trash_can),
		stringResource(R.string.delete_choice),
		Modifier.size(24.dp),
		FableColors.Legacy.fullDark,
	)
}

/**
 * Uses the same drawable, label, size and tint as addChoiceIconLambda, held as a separate value.
 */
internal val addChoiceIconLambda2: @Composable () -> Unit = {
	Icon(
		painterResource(co.lanvizo.ui.R.drawable.baseline_add_circle_outline_24),
		stringResource(R.string.add_choice),
		Modifier.size(24.dp),
		FableColors.Legacy.fullDark,
	)
}

internal val deleteChoiceIconLambda2: @Composable () -> Unit = {
	Icon(
		painterResource(R.drawable.ic_trash_can),
		stringResource(R.string.delete_choice),
		Modifier.size(24.dp),
		FableColors.Legacy.fullDark,
	)
}

internal val createPollBackButtonIconLambda: @Composable () -> Unit = {
	Icon(
		painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_black),
		contentDescription = stringResource(R.string.back_button),
		modifier = Modifier.size(24.dp),
		tint = FableColors.Legacy.fullDark,
	)
}
