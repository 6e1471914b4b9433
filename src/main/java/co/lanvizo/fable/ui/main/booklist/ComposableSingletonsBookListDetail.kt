/*
 * Holds the fixed pieces of the list detail screen as composable lambdas stored in the vals of one
 * object, so each piece is built once and the same instance is reused on every composition. Three
 * of them are wrapped with composableLambdaInstance under their own fixed key and a false tracked
 * flag. The three grid item lambdas are plain composable functions with a LazyGridItemScope
 * receiver that none of them uses. No lambda takes parameters or reads state, so what each draws
 * depends only on resources and theme values.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.ui.R as coreR

// Composable lambdas of the list detail screen, kept as singletons.
internal object ComposableSingletonsBookListDetailKt {
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        -902919269,
        false,
        @Composable {
            // The search prompt stays on one line, and a string too long for the field is cut with
            // an ellipsis instead of wrapping.
            Text(
                text = stringResource(R.string.search_list_by_title_and_author),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = FableTextStyles.Body.m,
            )
        },
    ) as @Composable () -> Unit

    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(
        1198909276,
        false,
        @Composable {
            // The search icon is fixed at 20 dp and tinted graphite, and its spoken description
            // comes from the shared core strings rather than this module's.
            Icon(
                painter = painterResource(R.drawable.ic_search_square_handle),
                contentDescription = stringResource(coreR.string.search),
                modifier = Modifier.size(20.dp),
                tint = FableColors.graphite,
            )
        },
    ) as @Composable () -> Unit

    internal val `lambda-3`: @Composable (LazyGridItemScope.() -> Unit) =
        @Composable fun LazyGridItemScope.() {
                // The loading view fills the whole item, pushed down by grid3 of top padding.
                LoadingView(
                    modifier =
                        Modifier.padding(top = FableDimens.grid3).fillMaxSize()
                )
            }

    internal val `lambda-4`: @Composable (LazyGridItemScope.() -> Unit) =
        @Composable fun LazyGridItemScope.() {
                // A smaller loading row that spans the full width and is sized by grid5.
                LoadingView(Modifier.fillMaxWidth(), size = FableDimens.grid5)
            }

    internal val `lambda-5`: @Composable (LazyGridItemScope.() -> Unit) =
        @Composable fun LazyGridItemScope.() {
                // An empty vertical gap of grid4 height.
                Spacer(Modifier.height(FableDimens.grid4))
            }

    internal val `lambda-6`: @Composable (() -> Unit) = composableLambdaInstance(
        1283835850,
        false,
        @Composable {
            // The add icon is tinted white and has no size modifier, so Icon's default sizing
            // applies.
            Icon(
                painter = painterResource(coreR.drawable.ic_add_black),
                contentDescription = stringResource(R.string.content_description_add_books),
                tint = FableColors.Legacy.white)
        },
    ) as @Composable () -> Unit
}
