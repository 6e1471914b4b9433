/*
 * Renders an end-of-year explainer card on top of a DualToneDialog. The purple upper section is
 * left empty, and the lower section stacks a title, a description and a pill-shaped get-started
 * button. The card holds no state of its own: every user action goes to the caller through onEvent
 * as an EoyExplainerEvent. The asDialog flag chooses between a fixed-width layout and a full-width
 * layout with bottom padding. A preview pins the inline variant to the bottom of the screen.
 */
package co.lanvizo.ui.eoy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.DualToneDialog

/**
 * The caller decides what each event does, such as hiding the card or moving on to the wrap.
 */
@Composable
fun EoyExplainerCard(
  asDialog: Boolean,
  onEvent: (EoyExplainerEvent) -> Unit,
) {
  // The close button and onDismissRequest both send CloseTap, so the caller cannot tell an
  // explicit close from a dismiss.
  DualToneDialog(
    upperColor = FableColors.purple50,
    closeButtonAction = { onEvent(EoyExplainerEvent.CloseTap) },
    upperContents = {
    },
    lowerContents = {
      Text(
        text = stringResource(R.string.eoy_explainer_title),
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            start = FableDimens.grid4,
            top = FableDimens.grid3,
            end = FableDimens.grid4,
            bottom = FableDimens.grid1,
          ),
        textAlign = TextAlign.Center,
        maxLines = 3,
        style = FableTextStyles.Headers.s.copy(
          color = FableColors.graphite,
          lineHeight = 32.sp,
          letterSpacing = (-0.02).sp,
        ),
      )

      Text(
        text = stringResource(R.string.eoy_explainer_description),
        modifier = Modifier
          .padding(horizontal = FableDimens.grid5)
          .fillMaxWidth(),
        textAlign = TextAlign.Center,
        maxLines = 6,
        style = FableTextStyles.Body.m.copy(
          color = FableColors.graphite,
          lineHeight = 17.sp,
          letterSpacing = (-0.02).sp,
        ),
      )

      Box(
        modifier = Modifier
          .padding(
            start = FableDimens.grid4,
            top = FableDimens.grid2,
            end = FableDimens.grid4,
            bottom = FableDimens.grid3pt5,
          )
          .wrapContentHeight()
          .fillMaxWidth()
          .background(
            FableColors.pearlExtraLight,
            RoundedCornerShape(100.dp),
          )
          .clickable { onEvent(EoyExplainerEvent.GetStartedTap) }
          .padding(vertical = FableDimens.grid1pt5),
      ) {
        // In the Box modifier chain, the outer padding comes before the background and clickable,
        // so that margin is neither drawn nor tappable. The trailing vertical padding comes after
        // them, so it sits inside the pill and is part of the tap area.
        Text(
          text = stringResource(R.string.eoy_get_started),
          modifier = Modifier.fillMaxWidth(),
          textAlign = TextAlign.Center,
          style = FableTextStyles.ButtonsLinks.m.copy(color = FableColors.graphite),
        )
      }
    },
    modifier = Modifier
      .then(
        if (asDialog) {
          // In dialog mode the card uses the fixed grid42 width rather than stretching to the
          // window.
          Modifier.width(FableDimens.grid42)
        } else {
          // In inline mode the card fills the width and adds bottom padding. The wrapContentHeight
          // that follows then() applies to both branches.
          Modifier
            .padding(bottom = FableDimens.grid3)
            .fillMaxWidth()
        },
      )
      .wrapContentHeight(),
    onDismissRequest = { onEvent(EoyExplainerEvent.CloseTap) },
  )
}

/**
 * The preview shows only the inline variant, with a no-op event handler.
 */
@Preview
@Composable
fun EoyExplainerCardPreview() {
  // BottomCenter alignment places the card as it would sit docked at the foot of a screen.
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.BottomCenter,
  ) {
    EoyExplainerCard(
      asDialog = false,
      onEvent = {},
    )
  }
}
