/*
 * Draws the placeholder book cover for a grid cell, stretched to the cell's full width, whatever
 * index it receives.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import co.lanvizo.ui.R

@Composable
internal fun BoxScope.ComposableSingletonsVerticalGridOverflow2(i: Int) {
    // The height is derived from the width as width / 0.69, so a cell 138 px wide gets an image
    // 200 px tall.
    Image(
        painter = painterResource(R.drawable.placeholder_book),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.69f),
    )
}
