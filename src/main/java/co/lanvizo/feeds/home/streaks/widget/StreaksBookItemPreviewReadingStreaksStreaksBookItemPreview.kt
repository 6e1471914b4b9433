/*
 * Registers StreaksBookItemPreview as a Showkase browser component in the ReadingStreaks group.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key must stay unique across registered components, so it embeds the package, group and
 * function names.
 */
val StreaksBookItemPreviewReadingStreaksStreaksBookItemPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.feeds.home.streaks.widget_StreaksBookItemPreview_null_ReadingStreaks_StreaksBookItemPreview_0_null", "ReadingStreaks", "StreaksBookItemPreview", "", @Composable { StreaksBookItemPreview() }, isDefaultStyle = false)
