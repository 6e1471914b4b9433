/*
 * Registers StreaksReadButtonPreview with the Showkase browser in the ReadingStreaks group. The
 * browser draws it by calling the preview composable, and componentKey combines the package,
 * function name and group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val StreaksReadButtonPreviewReadingStreaksStreaksReadButtonPreview:
    ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.feeds.home.streaks.widget_StreaksReadButtonPreview_null_ReadingStreaks_StreaksReadButtonPreview_0_null",
    group = "ReadingStreaks",
    componentName = "StreaksReadButtonPreview",
    componentKDoc = "",
    component = @Composable { StreaksReadButtonPreview() },
    isDefaultStyle = false
  )
