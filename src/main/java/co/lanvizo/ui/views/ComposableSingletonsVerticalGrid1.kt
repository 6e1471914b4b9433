/*
 * Draws a grid cell whose only content is the literal text "1", whatever index it receives.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun BoxScope.ComposableSingletonsVerticalGrid1(i: Int) {
    Text("1")
}
