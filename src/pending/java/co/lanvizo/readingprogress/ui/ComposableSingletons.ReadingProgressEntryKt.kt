/*
 * Holds two shared composable lambdas for use as slot content. The first draws the localized
 * pages-read hint as Text, and the second emits nothing. Both run the same check: they compose
 * when the change flags differ or the composer is not skipping, and otherwise skip to the group
 * end.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

internal object `ComposableSingletons$ReadingProgressEntryKt` {
  /**
   * The lambda is held once on this object, so the same instance is reused across compositions
   * rather than rebuilt each time.
   */
  internal var lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(253933355, false) {
      composer: Composer, changed: Int ->
    if (changed and 0xb != 2 || !composer.skipping) {
      // Only the string resource is resolved here; every other styling argument is left null or
      // unspecified.
      Text(text = stringResource(co.lanvizo.readingprogress.R.string.pages_read_hint, composer, 0), modifier = null, color = Color.Unspecified,
          fontSize = TextUnit.Unspecified, fontStyle = null, fontWeight = null, fontFamily = null, letterSpacing = TextUnit.Unspecified,
          textDecoration = null, textAlign = null, lineHeight = TextUnit.Unspecified, overflow = TextOverflow.Clip, softWrap = false,
          maxLines = 0, minLines = 0, onTextLayout = null, style = null, composer, 0, 0, 131070)
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit

  internal var lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(1416621794, false) {
      composer: Composer, changed: Int ->
    if (changed and 0xb != 2 || !composer.skipping) {
      // Emits no UI, so this slot renders empty while still going through the skip check.
      Unit
    } else {
      composer.skipToGroupEnd()
    }
  } as (Composer, Int) -> Unit
}
