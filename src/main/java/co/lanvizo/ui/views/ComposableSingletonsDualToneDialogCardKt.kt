/*
 * Holds two fixed pieces of composable content for a dialog card. The first runs inside a Box and
 * draws a hand illustration pinned to the bottom centre. The second runs inside a Column and
 * stacks a centred title, a body paragraph and two outlined 36 dp rows labelled "Do action" and
 * "Cancel". All text, styles and sizes are constants, so neither lambda takes input or keeps
 * state.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

internal object ComposableSingletonsDualToneDialogCardKt {
  internal
  /**
   * The image is 180 dp wide, with its height wrapped and cropped to fill. The horizontal grid3
   * and vertical grid2 padding sit outside that width. BottomCenter alignment is available only
   * because the lambda runs with a BoxScope receiver.
   */
  val lambda_1: @Composable BoxScope.() -> Unit = {
    val
        modifier =
        Modifier
            .padding(horizontal = FableDimens.grid3)
            .padding(top = FableDimens.grid2, bottom = FableDimens.grid2)
            .width(180.dp)
            .wrapContentHeight()
            .align(alignment = Alignment.BottomCenter)
    Image(painter =
        painterResource(id = R.drawable.bubble_hand), modifier = modifier, contentDescription = null,
        contentScale = ContentScale.Crop)
  }

  internal
  /**
   * In each row the modifier order matters. The outer padding comes before height(36.dp), so the
   * 36 dp excludes the margins. The clip and border then follow that padded box, and the final
   * vertical grid1 padding insets the label inside the border rather than outside it.
   */
  val lambda_2: @Composable ColumnScope.() -> Unit = {
    Text(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = FableDimens.grid4,
            end = FableDimens.grid4,
            top = FableDimens.grid4,
            bottom = FableDimens.grid1
        ), text = "Dialog Title!", textAlign = TextAlign.Center, maxLines = 3, style = FableTextStyles.Headers
        .s
        .copy(lineHeight = 32.sp, color = FableColors.graphite, letterSpacing = -0.5.sp))
    Text(modifier = Modifier
        .padding(horizontal = FableDimens.grid4)
        .fillMaxWidth()
        .padding(bottom = FableDimens.grid2),
        text =
        "Some boring text about some stuff you're supposed to do, or whatever…", textAlign =
        TextAlign.Center, maxLines = 6, style = FableTextStyles.Body.m.copy(color = FableColors.graphite))
    val
        modifier =
        Modifier
            .padding(
                start = FableDimens.grid4,
                end = FableDimens.grid4,
                bottom = FableDimens.grid2
            )
            .height(36.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(FableDimens.grid13))
            .border(
                1.dp,
                FableColors.silverGrey,
                RoundedCornerShape(FableDimens.grid5)
            )
            .padding(vertical = FableDimens.grid1)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
      // fillMaxWidth with centred text alignment centres the label horizontally, while TopStart
      // alignment plus the inner padding sets its vertical position.
      Text(text = "Do action", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center,
          style =
          FableTextStyles.ButtonsLinks.m.copy(color = FableColors.graphite))
    }
    val
        modifier2 =
        Modifier
            .padding(
                start = FableDimens.grid4,
                end = FableDimens.grid4,
                bottom = FableDimens.grid4
            )
            .height(36.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(100.dp))
            .border(
                1.dp,
                FableColors.silverGrey, RoundedCornerShape(FableDimens.grid5)
            )
            .padding(vertical = FableDimens.grid1)
    Box(modifier = modifier2, contentAlignment = Alignment.TopStart) {
      // This row repeats the first, but its bottom padding is grid4 rather than grid2, which gives
      // the column a larger closing margin below the last row.
      Text(text = "Cancel", modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center,
          style = FableTextStyles.ButtonsLinks.m.copy(color = FableColors.graphite))
    }
  }
}
