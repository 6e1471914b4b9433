/*
 * Registers ReactionAuthorListPreview in the Showkase browser under group
 * "ReactionsLikesAuthorSheet" with the display name "ReactionAuthorsList - RowsOnly".
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The group places this entry beside other reaction author sheet previews rather than under
 * "Default Group".
 */
public val ReactionAuthorListPreviewReactionsLikesAuthorSheetReactionAuthorsListRowsOnly:
    ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.features.groupchat_ReactionAuthorListPreview_null_ReactionsLikesAuthorSheet_ReactionAuthorsList-RowsOnly_0_null",
            group = "ReactionsLikesAuthorSheet",
            componentName = "ReactionAuthorsList - RowsOnly",
            componentKDoc = "",
            component = @Composable { ReactionAuthorListPreview() },
            isDefaultStyle = false
        )
