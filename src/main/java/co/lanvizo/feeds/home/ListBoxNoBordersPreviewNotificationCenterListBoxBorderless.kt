/*
 * Adds ListBoxNoBordersPreview to the Showkase browser as "List Box Borderless" in the
 * NotificationCenter group. Its componentKey is built from the package, the function, the group
 * and the name, which sets it apart from the bordered entry.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ListBoxNoBordersPreviewNotificationCenterListBoxBorderless: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home_ListBoxNoBordersPreview_null_NotificationCenter_ListBoxBorderless_0_null", group = "NotificationCenter", componentKDoc = "", componentName = "List Box Borderless", component = @Composable { ListBoxNoBordersPreview() }, isDefaultStyle = false)
