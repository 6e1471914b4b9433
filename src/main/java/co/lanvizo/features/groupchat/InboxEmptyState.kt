/*
 * Draws the group chat inbox's empty state: a pale full-screen background with a column stacked on
 * top that holds an illustration and centred body text from resources. InboxEmptyStatePreview
 * renders it unchanged.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Takes no parameters, so its content and styling are fixed, and it fills all the space its parent
 * allows.
 */
@Composable
public fun InboxEmptyState(): Unit = Box(modifier = Modifier.fillMaxSize()) {
  // As the first child of the outer Box, this is drawn beneath the column and paints the
  // PearlUltraLight background at full height.
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = FableColors.PearlUltraLight)
      .fillMaxHeight()
  )
  // The column fills only the width and wraps its height, so its contents start at the top and are
  // centred horizontally over the background.
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The illustration starts below this grid15 gap plus the image's own grid3 top padding.
    Spacer(modifier = Modifier.height(FableDimens.grid15))
    val imageModifier = Modifier.padding(top = FableDimens.grid3, bottom = FableDimens.grid2)
    // The drawable comes from the imported co.lanvizo.ui R, while the strings come from
    // co.lanvizo.groupchat.R.
    Image(
      painter = painterResource(id = R.drawable.dm_empty),
      contentDescription =
      stringResource(id = co.lanvizo.groupchat.R.string.group_chat_empty_content_description),
      modifier = imageModifier,
    )
    // Body and content description are resolved during composition, so they follow the current
    // locale.
    val body = stringResource(id = co.lanvizo.groupchat.R.string.group_chat_empty_body)
    val style = FableTextStyles.Labels.l
    val textAlign = TextAlign.Center
    val color = FableColors.GraphiteLight
    Text(
      text = body,
      color = color,
      textAlign = textAlign,
      style = style
    )
  }
}

@Preview
@Composable
internal fun InboxEmptyStatePreview(): Unit = InboxEmptyState()
