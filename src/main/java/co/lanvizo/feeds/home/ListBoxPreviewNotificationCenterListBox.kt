/*
 * Adds ListBoxPreview to the Showkase browser as "List Box" in the NotificationCenter group. Its
 * component lambda calls the bordered preview, and its key differs from the borderless entry only
 * in the function and name parts.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ListBoxPreviewNotificationCenterListBox: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.feeds.home_ListBoxPreview_null_NotificationCenter_ListBox_0_null", group = "NotificationCenter", componentKDoc = "", componentName = "List Box", component = @Composable { ListBoxPreview() }, isDefaultStyle = false)
