/*
 * Registers ReactionAuthorModalPreview in the Showkase component browser under "Default Group" so
 * the modal can be viewed on its own.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentName matches the preview function's name because no custom display name is given.
 */
public val ReactionAuthorModalPreviewDefaultGroupReactionAuthorModalPreview:
    ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.features.groupchat_ReactionAuthorModalPreview_null_DefaultGroup_ReactionAuthorModalPreview_0_null",
            group = "Default Group",
            componentName = "ReactionAuthorModalPreview",
            componentKDoc = "",
            component = @Composable { ReactionAuthorModalPreview() },
            isDefaultStyle = false
        )
