/*
 * Keeps two composable lambdas as top-level values, so each is built once and reused rather than
 * recreated on every composition.
 */
package co.lanvizo.goodreads.invite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Takes the drawable from the ui module's resources but the content description from the goodreads
 * module's strings.
 */
internal val closeIconLambda: @Composable () -> Unit = {
	Icon(
		painter = painterResource(co.lanvizo.ui.R.drawable.ic_x_black),
		contentDescription = stringResource(co.lanvizo.goodreads.R.string.content_description_close),
		tint = FableColors.graphite
	)
}

/**
 * The LazyItemScope receiver limits this to lazy list item slots, where it adds a fixed square gap
 * of grid15.
 */
internal val spacerLambda: @Composable LazyItemScope.() -> Unit = {
	Spacer(modifier = Modifier.size(FableDimens.grid15))
}
