/*
 * Registers ReadGroupChatItemPreview in the Showkase component browser under "Default Group" so
 * the chat item can be viewed on its own.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview with no arguments, so that function must stay
 * parameterless.
 */
public val ReadGroupChatItemPreviewDefaultGroupReadGroupChatItemPreview:
    ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.features.groupchat_ReadGroupChatItemPreview_null_DefaultGroup_ReadGroupChatItemPreview_0_null",
            group = "Default Group",
            componentName = "ReadGroupChatItemPreview",
            componentKDoc = "",
            component = @Composable { ReadGroupChatItemPreview() },
            isDefaultStyle = false
        )
