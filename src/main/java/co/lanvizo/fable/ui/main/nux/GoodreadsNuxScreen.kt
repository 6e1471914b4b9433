/*
 * Renders the Goodreads new-user step as a full-screen, scrollable column, with a centered title
 * at the top and two buttons below it. The screen holds no state beyond its remembered scroll
 * position. Each button only reports a GoodreadsNueEvent through the caller's onEvent callback,
 * and the caller controls fading through alpha. GoodreadsNuxScreenPreview renders the screen with
 * a no-op callback at full opacity.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun GoodreadsNuxScreen(
    onEvent: (NuxQuizEvent) -> Unit,
    alpha: Float
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight)
            .padding(bottom = FableDimens.grid5)
            .alpha(alpha.coerceIn(0f, 1f))
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            Modifier
                .padding(start = FableDimens.grid5, top = FableDimens.grid4, end = FableDimens.grid5)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.goodreads_nux_title),
                Modifier
                    .padding(bottom = FableDimens.grid3)
                    .wrapContentSize(),
                color = FableColors.Legacy.graphiteDark,
                style = FableTextStyles.Headers.s
            )
        }
        Spacer(Modifier.weight(1f))

        // Confirms the import by forwarding StartImportSelected; the screen does nothing else with
        // the click.
        FableButton(
            text = stringResource(co.lanvizo.ui.R.string.okay),
            modifier = Modifier.padding(horizontal = FableDimens.grid5, vertical = FableDimens.grid1),
            true,
            onClick = { onEvent(GoodreadsNueEvent.StartImportSelected) }
        )

        // Sends MaybeLaterSelected; any navigation away from this step is left to whoever handles
        // onEvent.
        FableButton(
            text = stringResource(R.string.maybe_later),
            modifier = Modifier.padding(horizontal = FableDimens.grid5, vertical = FableDimens.grid1),
            true,
            onClick = { onEvent(GoodreadsNueEvent.MaybeLaterSelected) }
        )
    }
}

@Preview
@Composable
fun GoodreadsNuxScreenPreview() {
    GoodreadsNuxScreen({}, 1f)
}
