/*
 * Registers the UnreadGroupChatItemPreview composable as a Showkase browser component, so that the
 * preview can be browsed in the Showkase catalog.
 */
@file:JvmName("UnreadGroupChatItemPreviewDefaultGroupUnreadGroupChatItemPreviewKt")

package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda renders the preview when the entry is opened, and the key, group and name together
 * identify this entry in the browser.
 */
public val UnreadGroupChatItemPreviewDefaultGroupUnreadGroupChatItemPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.features.groupchat_UnreadGroupChatItemPreview_null_DefaultGroup_UnreadGroupChatItemPreview_0_null",
  group = "Default Group",
  componentName = "UnreadGroupChatItemPreview",
  componentKDoc = "",
  component = @Composable { UnreadGroupChatItemPreview() },
  isDefaultStyle = false
)
