package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors

import co.lanvizo.fable.R

/**
 * The drawable comes from co.lanvizo.ui.R and the string from this app's R. Swapping either R breaks
 * the lookup. The tint is greyDark at 40% alpha.
 */
@Suppress("ktlint:standard:function-naming")
internal val BookItemActionButtonsLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_ellipsis),
        contentDescription = stringResource(id = R.string.content_description_additional_options),
        modifier = Modifier.size(20.dp),
        tint = FableColors.Legacy.greyDark.copy(alpha = 0.4f),
    )
}
