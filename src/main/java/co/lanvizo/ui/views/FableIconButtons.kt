/*
 * Two icon buttons whose look depends on one flag: darkBackground picks a white tint for dark
 * surfaces and graphite for light ones. Each puts an Icon inside a Material3 IconButton and passes
 * the caller's modifier and onClick to the button. The icon's size, drawable and accessibility
 * label come from shared dimension, color and resource constants.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
public fun MoreOptionsButton(
    darkBackground: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
): Unit {
  IconButton(onClick = onClick, modifier = modifier) {
    // Modifier order matters here: size fixes a grid5 square, background paints the circle across
    // that whole square, and padding then insets the icon by grid1, so the icon sits inside a
    // visible disc.
    Icon(
      painter = painterResource(R.drawable.ic_more_options_white),
      contentDescription = stringResource(R.string.cd_more_options),
      modifier = Modifier
          .size(FableDimens.grid5)
          .background(color = if (darkBackground) FableColors.white20alpha else
              FableColors.silverGreyLight , shape = CircleShape)
          .padding(FableDimens.grid1),
      tint = if (darkBackground) FableColors.white else FableColors.graphite
    )
  }
}

@Composable
public fun CloseButton(
  darkBackground: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
): Unit {
  IconButton(onClick = onClick, modifier = modifier) {
    // Unlike MoreOptionsButton, this icon has no background disc, so only its tint follows
    // darkBackground.
    Icon(
      painter = painterResource(R.drawable.ic_close_green_24dp),
      contentDescription = stringResource(R.string.cd_close_page),
      modifier = Modifier.size(FableDimens.grid2pt5),
      tint = if (darkBackground) FableColors.white else FableColors.graphite
    )
  }
}
