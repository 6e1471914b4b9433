/*
 * Plays a timed intro for new users: a quote fades in, then the intro page fades out while the
 * birth-date screen's content fades in, and completion is reported through onEvent. The Animatable
 * values are driven from one coroutine and read during composition, so each frame of change
 * recomposes the two sections below.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

@Composable
fun NuxAnimatingIntroScreen(
    state: NuxQuizState,
    onEvent: (NuxQuizEvent) -> Unit
) {

    val introQuoteAlphaAnim = remember { Animatable(0f) }
    val introPageAlphaAnim = remember { Animatable(1f) }
    val getStartedOffset = remember { Animatable(1f) }
    val optionButtonAlpha = remember { Animatable(0f) }

    // The constant key starts this sequence once when the screen enters composition, and
    // recomposition does not restart it. Leaving composition cancels it before AnimFinished is
    // sent.
    LaunchedEffect("introAnim") {
        delay(1.2.seconds)

        introQuoteAlphaAnim.animateTo(
            1f,
            TweenSpec(easing = LinearEasing)
        )

        delay(2.4.seconds)

        // These two child coroutines run at the same time with the default 300 ms tween, so both
        // end before the 0.8 s delay below does.
        launch {
            introPageAlphaAnim.animateTo(
                0f,
                TweenSpec(easing = LinearEasing)
            )
        }

        launch {
            getStartedOffset.animateTo(
                0f,
                TweenSpec(easing = FastOutSlowInEasing)
            )
        }

        delay(0.8.seconds)

        optionButtonAlpha.animateTo(
            1f,
            TweenSpec(durationMillis = 0.6.seconds.inWholeMilliseconds.toInt(), easing = FastOutSlowInEasing)
        )

        // The timeline runs as follows: a 1.2 s wait, the quote is fully shown at 1.5 s, the fades
        // begin at 3.9 s, and the buttons start at 4.7 s and end at 5.3 s, when this event fires.
        onEvent(NuxQuizEvent.AnimFinished)
    }

    BirthDateScreen(
        state = state,
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight)
            .padding(top = FableDimens.grid6),
        alpha = optionButtonAlpha.value,
        isNewUser = true,
        onEvent = onEvent
    )

    IntroQuoteSection(
        introQuoteAlphaAnim.value,
        introPageAlphaAnim.value
    )
}
