package co.lanvizo.fable.ui.main.profile.reviews

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.reviews.ReviewListEmptyState
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.LoadingView

/**
 * None of these lambdas captures any state, so each val is created once and every caller shares
 * that same instance rather than building a new lambda on each recomposition.
 */
object `ComposableSingletons$ReviewListScreenKt` {
	// Spacer between list sections
	internal val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
		Spacer(Modifier.height(FableDimens.grid2))
	}

	// Shown when the user has no reviews
	internal val lambda_2: @Composable LazyGridItemScope.() -> Unit = {
		ReviewListEmptyState()
	}

	// Content of the "load more" button
	internal val lambda_3: @Composable RowScope.() -> Unit = {
		Text(
			text = stringResource(R.string.load_more),
			style = FableTextStyles.ButtonsLinks.L
		)
	}

	// Loading indicator while the next page is fetched
	internal val lambda_4: @Composable LazyGridItemScope.() -> Unit = {
		LoadingView(size = FableDimens.grid5)
	}
}
