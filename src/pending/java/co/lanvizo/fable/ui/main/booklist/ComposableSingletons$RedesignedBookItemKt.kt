/*
 * Keeps one composable lambda, built once at object initialization, that draws an
 * additional-options icon. The icon is the ui module's ellipsis drawable at a fixed grid size,
 * tinted a faded dark grey.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$RedesignedBookItemKt` {
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -228158027, false, @Composable {
                Icon(
                    painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_ellipsis),
                    contentDescription = stringResource(co.lanvizo.fable.R.string.content_description_additional_options),
                    modifier = Modifier.size(FableDimens.grid2pt5),
                    tint = FableColors.Legacy.greyDark.copy(alpha = 0.4f),
                )
            },
        ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
