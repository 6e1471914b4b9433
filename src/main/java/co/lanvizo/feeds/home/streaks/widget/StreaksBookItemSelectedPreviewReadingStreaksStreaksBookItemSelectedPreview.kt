/*
 * Registers the StreaksBookItemSelectedPreview composable with the Showkase component browser
 * under the ReadingStreaks group. The browser lists it by componentName and draws it by invoking
 * the lambda. The componentKey joins the package, function name and group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val StreaksBookItemSelectedPreviewReadingStreaksStreaksBookItemSelectedPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.feeds.home.streaks.widget_StreaksBookItemSelectedPreview_null_ReadingStreaks_StreaksBookItemSelectedPreview_0_null",
    group = "ReadingStreaks",
    componentName = "StreaksBookItemSelectedPreview",
    componentKDoc = "",
    component = @Composable { StreaksBookItemSelectedPreview() },
    isDefaultStyle = false
  )
