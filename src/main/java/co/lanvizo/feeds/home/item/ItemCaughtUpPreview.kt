/*
 * Preview of the all-caught-up row that ends the home feed.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.feeds.home.AllCaughtUpPlaceholder

@Preview
@Composable
fun ItemCaughtUpPreview() {
    AllCaughtUpPlaceholder()
}
