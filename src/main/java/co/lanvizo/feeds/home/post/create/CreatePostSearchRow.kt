/*
 * Shows a row of three tag buttons (book, TV show, club) on the post-creation screen, and each
 * button sends its own CreatePostEvent through onEvent when tapped. The row-wide disabled flag
 * turns off clicks on all three buttons at once. Each availability flag only changes how its own
 * button looks. AttachmentButton holds the shared look, and a preview renders a mixed case.
 */
package co.lanvizo.feeds.home.post.create

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.post.create.CreatePostEvent.SelectBook
import co.lanvizo.feeds.home.post.create.CreatePostEvent.SelectClub
import co.lanvizo.feeds.home.post.create.CreatePostEvent.SelectTvShow
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as Fable

/**
 * The disabled flag and the availability flags are independent: when disabled is false, a button
 * whose availability is false still looks faded but still sends its event.
 */
@Composable
fun CreatePostSearchRow(
  bookAvailable: Boolean,
  tvShowAvailable: Boolean,
  clubAvailable: Boolean,
  disabled: Boolean,
  modifier: Modifier = Modifier,
  onEvent: (CreatePostEvent) -> Unit,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Clickability comes from the shared disabled flag, and appearance comes from this kind's
    // availability flag.
    AttachmentButton(
      enabled = !disabled,
      visuallyEnabled = bookAvailable,
      textRes = R.string.create_post_tag_book,
      iconRes = Fable.drawable.ic_tag,
      iconContentDescriptionRes = R.string.content_description_book_search_hint,
      onClick = { onEvent(SelectBook) },
    )

    Spacer(Modifier.width(FableDimens.grid1))

    AttachmentButton(
      enabled = !disabled,
      visuallyEnabled = tvShowAvailable,
      textRes = R.string.create_post_tag_tv_show,
      iconRes = Fable.drawable.ic_tag,
      iconContentDescriptionRes = R.string.content_description_tv_show_search_hint,
      onClick = { onEvent(SelectTvShow) },
    )

    Spacer(Modifier.width(FableDimens.grid1))

    AttachmentButton(
      enabled = !disabled,
      visuallyEnabled = clubAvailable,
      textRes = R.string.create_post_tag_club,
      iconRes = Fable.drawable.ic_tag,
      iconContentDescriptionRes = R.string.content_description_club_search_hint,
      onClick = { onEvent(SelectClub) },
    )
  }
}

/**
 * visuallyEnabled picks the container, border, icon tint and text colour, while enabled only
 * decides whether onClick can fire.
 */
@Composable
private fun AttachmentButton(
  enabled: Boolean,
  visuallyEnabled: Boolean,
  @StringRes textRes: Int,
  @DrawableRes iconRes: Int,
  @StringRes iconContentDescriptionRes: Int,
  onClick: () -> Unit,
) {
  // Both the unavailable colour and disabledContainerColor are white, so a disabled button turns
  // white even when its kind is available.
  val colors = ButtonDefaults.buttonColors(
    containerColor = if (visuallyEnabled) FableColors.silverGreyLight else FableColors.white,
    disabledContainerColor = FableColors.white,
  )
  // An available button has a 0dp border, so it shows no outline on its grey fill; an unavailable
  // button gets a 1dp silverGrey outline so it stands out against white.
  val border = BorderStroke(width = if (visuallyEnabled) 0.dp else 1.dp, color = FableColors.silverGrey)
  // Zero elevation in both states keeps the buttons flat, so a disabled button does not change
  // height.
  val elevation = ButtonDefaults.buttonElevation(
    defaultElevation = 0.dp,
    disabledElevation = 0.dp,
  )
  Button(
    onClick = onClick,
    enabled = enabled,
    shape = RoundedCornerShape(FableDimens.grid2),
    colors = colors,
    elevation = elevation,
    border = border,
  ) {
    // The tint is explicit, so the icon keeps the availability colours even when the Button is
    // disabled.
    Icon(
      painter = painterResource(iconRes),
      contentDescription = stringResource(iconContentDescriptionRes),
      tint = if (visuallyEnabled) FableColors.pewterGrey else FableColors.pewterGreyLight,
    )
    Spacer(modifier = Modifier.width(FableDimens.gridHalf))
    Text(
      text = stringResource(textRes),
      color = if (visuallyEnabled) FableColors.pewterGrey else FableColors.pewterGreyLight,
      style = FableTextStyles.Body.m,
    )
  }
}

/**
 * Sets the TV show button to false and the others to true, so both looks appear side by side, and
 * clicks are ignored.
 */
@UserPost
@Composable
fun CreatePostSearchRowPreview() {
  CreatePostSearchRow(
    bookAvailable = true,
    tvShowAvailable = false,
    clubAvailable = true,
    disabled = false,
    onEvent = {},
  )
}
