/*
 * Shows a dialog card that explains one profile pill, with the pill's image on top and its title,
 * subtitle and a single button below. The screen keeps no state of its own. It reads the pill item
 * from PillExplainerState and reports button and close taps to the caller as PillExplainerEvent
 * values through onEvent. The three parameterless composables at the end render it with different
 * items from PillDataItems.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.DialogTextSingleButtonStack
import co.lanvizo.ui.views.DualToneDialogCard

@Composable
fun PillExplainerScreen(
    state: PillExplainerState,
    onEvent: (PillExplainerEvent) -> Unit
) {
    // If state has no pillData, or pillData has no pillItem, the composable returns at once and
    // draws nothing.
    val pillItem = state.pillData?.pillItem ?: return
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(FableDimens.grid5))
            .fillMaxWidth()
            .background(color = FableColors.Legacy.greyLightFullyTransparent)
            .padding(FableDimens.grid2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The upper half is transparent so only the image shows there. Its top corners are clipped
        // with grid5, the same radius as the outer column's clip.
        DualToneDialogCard(
            upperColor = FableColors.transparent,
            upperContents = {
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(topStart = FableDimens.grid5, topEnd = FableDimens.grid5)),
                    contentAlignment = Alignment.TopEnd
                ) {
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The null contentDescription marks the image as decorative for
                        // accessibility services. FillWidth scales the height to keep the
                        // drawable's aspect ratio at full width.
                        Image(
                            painter = painterResource(id = pillItem.drawable),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
            },
            lowerContents = {
                val title = stringResource(id = pillItem.title)
                val subtitle = stringResource(id = pillItem.subtitle)
                val buttonText = stringResource(id = pillItem.button1Text)
                DialogTextSingleButtonStack(
                    title,
                    subtitle,
                    Pair(
                        buttonText
                    ) {
                        // Neither the button nor the close action dismisses anything here; each
                        // only sends its event, and the handler decides what follows.
                        onEvent(PillExplainerEvent.OnButtonClick)
                    },
                )
            },
            closeAction = {

                onEvent(PillExplainerEvent.OnCloseButtonClick)
            }
        )
    }
}

/**
 * Each of these builds its state from a new PillDataItems, picking editorItem, modItem or
 * matchItem in turn, and ignores every event.
 */
@Composable
fun NuxScreenPreview() = PillExplainerScreen(
    state = PillExplainerState(PillDataItems().editorItem),
    onEvent = {}
)

@Composable
fun NuxPagePreview() =
    PillExplainerScreen(
        state = PillExplainerState(PillDataItems().modItem),
        onEvent = {}
    )

@Composable
fun NuxPagePreview2() =
    PillExplainerScreen(
        state = PillExplainerState(PillDataItems().matchItem),
        onEvent = {}
    )
