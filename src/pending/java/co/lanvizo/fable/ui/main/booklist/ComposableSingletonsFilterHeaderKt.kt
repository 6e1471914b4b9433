/*
 * Holds three ready-made composable row contents for the filter header: a directory_filters_sort
 * label with a down caret, a search icon, and a filters label with a caret. Each is a RowScope
 * lambda wrapped by composableLambdaInstance under its own integer key and kept in an object
 * field, so it is built once and the same instance is handed to any row slot that takes it.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

// Button contents used by the filter header.
object `ComposableSingletons$FilterHeaderKt` {

    /**
     * It nests its own Row, so the label and caret stay left-aligned and vertically centred
     * whatever arrangement the outer row uses.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(748851807, false, @Composable fun RowScope.() {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label string comes from co.lanvizo.ui.R, while the caret and its description come
            // from this app's R.
            Text(
                stringResource(co.lanvizo.ui.R.string.directory_filters_sort),
                style = FableTextStyles.Body.s,
                color = FableColors.Graphite,
                maxLines = 1,
            )
            // The gap between label and caret is Grid1 wide, and the caret is also Grid1 square,
            // so both use one grid unit.
            Spacer(modifier = Modifier.width(width = FableDimens.Grid1))
            Icon(
                painter = painterResource(R.drawable.ic_directory_caret),
                contentDescription = stringResource(R.string.arrow_down),
                modifier = Modifier.size(FableDimens.Grid1),
                tint = FableColors.Graphite,
            )
        }

    }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * A single icon with no size modifier, so its size is whatever Icon picks for this painter.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(783082794, false, @Composable fun RowScope.() {

        Icon(
            painter = painterResource(R.drawable.ic_search_square_handle),
            contentDescription = stringResource(co.lanvizo.ui.R.string.search),
            tint = FableColors.Graphite,
        )

    }) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Unlike lambda_1, this has no inner Row. The label, spacer and caret are placed straight into
     * the caller's RowScope and take that row's arrangement and alignment.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-622733755, false, @Composable fun RowScope.() {

        Text(
            stringResource(R.string.filters),
            style = FableTextStyles.Body.s,
            color = FableColors.Graphite,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(width = FableDimens.Grid1))
        Icon(
            painter = painterResource(R.drawable.ic_directory_caret),
            contentDescription = stringResource(R.string.arrow_down),
            modifier = Modifier.size(FableDimens.Grid1),
            tint = FableColors.Graphite,
        )

    }) as Function3<RowScope, Composer, Int, Unit>
}
