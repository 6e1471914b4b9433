/*
 * Exposes LikeAuthorContentsPreview to the Showkase browser under the "GroupChat" group, with an
 * empty description.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The displayed name, "LikeAuthorsList - FullContents", differs from the function name, and the
 * lambda runs the preview only when rendered.
 */
public val LikeAuthorContentsPreviewGroupChatLikeAuthorsListFullContents: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_LikeAuthorContentsPreview_null_GroupChat_LikeAuthorsList-FullContents_0_null",
    "GroupChat",
    "LikeAuthorsList - FullContents",
    "",
    @Composable { LikeAuthorContentsPreview() },
    isDefaultStyle = false,
  )
