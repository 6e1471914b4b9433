/*
 * Draws a white column with a title and four answer buttons for the opening quiz. The
 * caller-supplied progress value sets each button's opacity and upward slide, and the buttons
 * appear one after another. titleOffsetFactor moves the title down on its own, separate from
 * progress. The function holds no state, so the caller owns the animation and receives each choice
 * as an IntentQuizEvent through onEvent.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.DevicePreviews

/**
 * titleOffsetFactor multiplies grid8 and is not clamped: 0 leaves the title in place and 1 drops
 * it by a full grid8. progress is meaningful from 0 to 2.5.
 */
@Composable
fun NuxInitialQuizSection(
    titleOffsetFactor: Float,
    progress: Float,
    onEvent: (NuxQuizEvent) -> Unit
) {
    // This value stays unclamped, so each button clamps only its own half-step window of it.
    val buttonAlpha = progress

    Column(
        modifier = Modifier
            .background(FableColors.Legacy.white)
            .padding(horizontal = FableDimens.grid5)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.lets_get_started),
            modifier = Modifier
                .padding(bottom = FableDimens.grid3)
                .wrapContentSize()
                .offset(y = FableDimens.grid8.times(titleOffsetFactor)),
            color = FableColors.Legacy.graphiteDark,
            style = FableTextStyles.Headers.s
        )

        // Each button fades and slides in half a progress step after the previous one.
        val v1 = buttonAlpha.coerceIn(minimumValue = 0f, maximumValue = 1f)
        // At progress 0.3, v1 is 0.3, so the first button is at 30% opacity and sits 0.7 × grid8
        // below its resting spot. At 1 it is fully opaque and in place.
        NuxButton(
            tagName = stringResource(R.string.start_or_find_a_new_book),
            modifier = Modifier
                .alpha(alpha = v1)
                .padding(vertical = FableDimens.grid1)
                .offset(y = FableDimens.grid8.times(1f - v1)),
            onClick = { onEvent(IntentQuizEvent.ReasonBookClubSelected) }
        )

        // At progress 1.2, v2 is 0.7. At the same moment v1 is 1, v3 is 0.2 and v4 is 0, so later
        // buttons are still invisible.
        val v2 = buttonAlpha.minus(other = 0.5f).coerceIn(minimumValue = 0f, maximumValue = 1f)
        NuxButton(
            tagName = stringResource(R.string.find_my_next_read),
            modifier = Modifier
                .alpha(alpha = v2)
                .padding(vertical = FableDimens.grid1)
                .offset(y = FableDimens.grid8.times(1f - v2)),
            onClick = { onEvent(IntentQuizEvent.ReasonNextReadSelected) }
        )

        val v3 = buttonAlpha.minus(other = 1.0f).coerceIn(minimumValue = 0f, maximumValue = 1f)
        NuxButton(
            tagName = stringResource(R.string.organize_my_book_lists),
            modifier = Modifier
                .alpha(alpha = v3)
                .padding(vertical = FableDimens.grid1)
                .offset(y = FableDimens.grid8.times(1f - v3)),
            onClick = { onEvent(IntentQuizEvent.ReasonBookListsSelected) }
        )

        // The last button reaches full opacity only at progress 2.5. Any larger value leaves all
        // four buttons unchanged.
        val v4 = buttonAlpha.minus(other = 1.5f).coerceIn(minimumValue = 0f, maximumValue = 1f)
        NuxButton(
            tagName = stringResource(id = R.string.i_dont_know),
            modifier = Modifier
                .alpha(alpha = v4)
                .padding(vertical = FableDimens.grid1)
                .offset(y = FableDimens.grid8.times(1f - v4)),
            onClick = { onEvent(IntentQuizEvent.ReasonDontKnowSelected) }
        )
    }
}

@DevicePreviews
@Composable
fun QuizPreview() {
    // 2.5 is the smallest progress that shows every button settled, and factor 0 keeps the title
    // unshifted.
    NuxInitialQuizSection(
        titleOffsetFactor = 0f,
        progress = 2.5f,
        onEvent = {}
    )
}
