/*
 * Renders a book's spice summary: a caption row with an icon tag naming the level, then a headline
 * and a longer description. All of these texts come from the object that level.spice() returns,
 * resolved against the current context's resources. Four previews render it once for the value of
 * each SpicyLevelText entry.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.ColorableTagWithIcon

/**
 * The level number is mapped through spice(). When spice() gives null, the function returns before
 * any layout is emitted, so the caller's modifier is unused and the block takes no space.
 */
@Composable
internal fun SpicyDescriptionBlock(level: Int, modifier: Modifier = Modifier) {
  val context = LocalContext.current
  // Resources are read once and reused for the title, headline and description lookups.
  val resources = context.resources

  // Levels without a matching text show nothing.
  val text = level.spice() ?: return

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
    ) {
      Text(
        text = stringResource(R.string.most_readers_rated_this),
        style = FableTextStyles.Body.s.copy(color = FableColors.PewterGrey)
      )
      // The tag shows the level title with its icon. The level's description doubles as the icon's
      // content description, so screen readers hear the same text that is shown below.
      ColorableTagWithIcon(
        tag = text.title.asString(resources),
        icon = text.resourceId,
        contentDescription = text.description.asString(LocalContext.current.resources),
        textColor = FableColors.Graphite,
        tagColor = FableColors.Transparent,
      )
    }

    // Grid1 separates the caption row from the headline, and the GridHalf spacer below keeps the
    // headline and description closer together.
    Spacer(Modifier.height(FableDimens.Grid1))

    Text(
      text = text.headline.asString(resources),
      style = FableTextStyles.ButtonsLinks.l,
    )

    Spacer(Modifier.height(FableDimens.GridHalf))

    Text(
      text = text.description.asString(resources),
      style = FableTextStyles.Body.m,
    )
  }
}

/**
 * Each preview passes an entry's raw value, not the entry itself, so it also runs the spice()
 * lookup for that number.
 */
@Preview
@Composable
internal fun SpicyDescriptionBlockNoSpicePreview() {
  SpicyDescriptionBlock(SpicyLevelText.NoSpice.value)
}

@Preview
@Composable
internal fun SpicyDescriptionBlockSomeSpicePreview() {
  SpicyDescriptionBlock(SpicyLevelText.SomeSpice.value)
}

@Preview
@Composable
internal fun SpicyDescriptionBlockSpicyPreview() {
  SpicyDescriptionBlock(SpicyLevelText.Spicy.value)
}

@Preview
@Composable
internal fun SpicyDescriptionBlockExtraSpicyPreview() {
  SpicyDescriptionBlock(SpicyLevelText.ExtraSpicy.value)
}
