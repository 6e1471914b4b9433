/*
 * Holds one shared composable lambda for a lazy list item: a full-width Spacer whose height is
 * FableDimens.grid2pt5, exposed as a JVM field so every caller reuses the same instance.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.club

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.lanvizo.ui.FableDimens

internal object ComposableSingletonsCustomClubDetailScreenKt {

    @kotlin.jvm.JvmField
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(FableDimens.grid2pt5))
    }

}
