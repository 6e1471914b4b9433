/*
 * Registers LikeCommentShareRow, called with its default arguments, as a Showkase browser entry
 * under Default Group, keyed by its componentKey string.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val LikeCommentShareRowDefaultGroupLikeCommentShareRow: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.ui.views_LikeCommentShareRow_null_DefaultGroup_LikeCommentShareRow_0_null",
  group = "Default Group",
  componentName = "LikeCommentShareRow",
  componentKDoc = "",
  component = @Composable { LikeCommentShareRow() },
  isDefaultStyle = false
)
