/*
 * Registers ReactionAuthorContentsPreview in the Showkase browser under group "GroupChat" with the
 * display name "ReactionAuthorsList - FullContents".
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey identifies this entry and combines package, function, group and the hyphenated
 * display name.
 */
public val ReactionAuthorContentsPreviewGroupChatReactionAuthorsListFullContents:
    ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.features.groupchat_ReactionAuthorContentsPreview_null_GroupChat_ReactionAuthorsList-FullContents_0_null",
            group = "GroupChat",
            componentName = "ReactionAuthorsList - FullContents",
            componentKDoc = "",
            component = @Composable { ReactionAuthorContentsPreview() },
            isDefaultStyle = false
        )
