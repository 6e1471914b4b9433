/*
 * Draws a chat room's top bar: a back button, a centered title with an optional chapter-selector
 * arrow and subtitle, and at the far end either a review button or an info icon. The bar only
 * reads RoomHeaderState and reports every tap upward as a RoomEvent through the single onEvent
 * callback. Apart from the arrow's blink animation, it keeps no state of its own. The four
 * previews render sample states for long and short titles and for reflection rooms with and
 * without an existing review.
 */
package co.lanvizo.room

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableIcon
import co.lanvizo.ui.FableIcons
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun RoomHeader(
  roomHeaderState: RoomHeaderState,
  onEvent: (RoomEvent) -> Unit,
) {
  // The nested-scroll interop connection lets this header take part in nested scrolling when it is
  // hosted inside a View-based scrolling parent.
  Surface(
    modifier = Modifier
      .nestedScroll(rememberNestedScrollInteropConnection()),
    color = FableColors.white,
    shadowElevation = FableDimens.gridHalf
  ) {
    // A tap anywhere on the row sends OnRoomHeaderClick. Taps on the IconButtons and the review
    // button are handled by those children, so they send their own events instead.
    Row(
      modifier = Modifier
        .clickable(
          onClick = { onEvent(CommonRoomEvent.OnRoomHeaderClick) }
        )
        .padding(0.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Center
    ) {
      IconButton(
        onClick = { onEvent(CommonRoomEvent.BackButtonClicked) },
        content = { FableIcon(FableIcons.Back, contentDescription = null) },
      )
      // weight(1f) gives the title column all the width left after the back button and the
      // trailing action. Those items keep their natural size, and only the title area shrinks.
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
          .weight(1f)
          .padding(
            vertical = FableDimens.grid2,
            horizontal = FableDimens.grid1
          )
      ) {
        Row(
          Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Giving the title weight(1f) with a single line and ellipsis means a long title is cut
          // short while the selector arrow stays fully visible at the row's end.
          Text(
            text = roomHeaderState.toTitle(LocalContext.current),
            color = FableColors.Legacy.fullDark,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = FableTextStyles.Headers.XXS,
            modifier = Modifier.weight(1f)
          )
          if (roomHeaderState.isChapterSelectorIconVisible) {
            ChapterSelectorIcon(roomHeaderState.shouldBlinkSelectorIcon)
          }
        }
        // The subtitle line exists only when subtitleResource is non-null. It is resolved against
        // the current context's resources.
        roomHeaderState.subtitleResource?.let {
          Text(
            text = it.asString(LocalContext.current.resources),
            color = FableColors.Legacy.mediumDark,
            style = FableTextStyles.Body.XS
          )
        }
      }
      // The review button wins over the info icon. The info icon appears only when
      // showReviewButton is false and showChatOnboardingIcon is true. When both are false, no
      // trailing item is drawn and the title column takes the freed width.
      if (roomHeaderState.showReviewButton) {
        ReviewButton(
          existingReview = roomHeaderState.existingReview,
          onEvent = onEvent,
          modifier = Modifier
            .padding(end = FableDimens.grid2)
        )
      } else if (roomHeaderState.showChatOnboardingIcon) {
        IconButton(
          onClick = { onEvent(CommonRoomEvent.OnInfoClick) },
          content = { FableIcon(FableIcons.InfoOutlined, contentDescription = null) }
        )
      }
    }
  }
}

/**
 * Draws the down-arrow chapter selector on a pill-shaped background whose color can pulse.
 */
@Composable
fun ChapterSelectorIcon(shouldBlink: Boolean) {
  val inifiniteTransition = rememberInfiniteTransition("RoomHeaderBlinkColorAnimation")
  // Background pulses between white and blue while blinking is requested
  val blinkColor by if (shouldBlink) {
    // Each leg of the pulse waits 500 ms and then fades linearly over 1500 ms. With Reverse, one
    // white-to-blue-to-white cycle therefore takes 4000 ms.
    inifiniteTransition.animateColor(
      initialValue = FableColors.Legacy.white,
      targetValue = FableColors.Legacy.mayanBlue,
      animationSpec = infiniteRepeatable(
        animation = tween(durationMillis = 1500, delayMillis = 500, easing = LinearEasing),
        repeatMode = RepeatMode.Reverse
      ),
      label = "RoomHeaderBlinkColorAnimationState"
    )
  } else {
    // Both branches yield a State of a color, so the by delegate reads blinkColor the same way
    // whether or not blinking is on.
    mutableStateOf(FableColors.Legacy.white)
  }

  // The background is applied before the padding, so the colored shape covers the padded area too.
  // Width is grid1 of icon plus 2×grid1 of icon padding plus 2×grid1 of outer padding, which is
  // 5×grid1. Height is 3×grid1. CircleShape therefore draws a pill rather than a circle.
  Box(
    modifier = Modifier
      .background(color = blinkColor, shape = CircleShape)
      .padding(horizontal = FableDimens.grid1),
    content = {
      Icon(
        painter = painterResource(R.drawable.ic_arrow_down),
        contentDescription = stringResource(R.string.select_a_chapter_discussion),
        tint = FableColors.Legacy.blackSwan,
        modifier = Modifier
          .padding(FableDimens.grid1)
          .height(FableDimens.grid1)
          .width(FableDimens.grid1)
      )
    }
  )

}

/**
 * Checks that a title too long for one line is ellipsized when the selector arrow is hidden.
 */
@Preview("RoomHeader - long title")
@Composable
fun RoomHeaderPreviewLongTitle() {
  RoomHeader(
    roomHeaderState = RoomHeaderState(
      titleResource = TextResource.fromText("Chapter 1: Starting with Manhattan's Greatest Neighborhood"),
      titleText = "Milestone 2",
      shouldBlinkSelectorIcon = true,
      isChapterSelectorIconVisible = false
    ),
    onEvent = {}
  )
}

/**
 * Shows a short title with the selector arrow visible and blinking.
 */
@Preview("RoomHeader - short title")
@Composable
fun RoomHeaderPreviewShortTitle() {
  RoomHeader(
    roomHeaderState = RoomHeaderState(
      titleResource = TextResource.fromText("Chapter 1"),
      titleText = "Milestone 2",
      shouldBlinkSelectorIcon = true,
      isChapterSelectorIconVisible = true
    ),
    onEvent = {}
  )
}

/**
 * Shows a reflection room with the review button for a book not yet reviewed.
 */
@Preview("RoomHeader - reflection room")
@Composable
fun RoomHeaderPreviewReflection() {
  RoomHeader(
    roomHeaderState = RoomHeaderState(
      titleText = "Reflection",
      shouldBlinkSelectorIcon = false,
      isChapterSelectorIconVisible = false,
      showReviewButton = true,
      existingReview = false
    ),
    onEvent = {}
  )
}

/**
 * Same as the reflection preview, but with existingReview set to true, so the button's reviewed
 * state can be compared.
 */
@Preview("RoomHeader - reflection room, already reviewed book")
@Composable
fun RoomHeaderPreviewReflectionAlreadyReviewed() {
  RoomHeader(
    roomHeaderState = RoomHeaderState(
      titleText = "Reflection",
      shouldBlinkSelectorIcon = false,
      isChapterSelectorIconVisible = false,
      showReviewButton = true,
      existingReview = true
    ),
    onEvent = {}
  )
}
