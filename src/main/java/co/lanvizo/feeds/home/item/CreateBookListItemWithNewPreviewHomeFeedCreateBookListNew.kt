/*
 * Registers CreateBookListItemWithNewPreview in the Showkase browser as "Create Book List New" in
 * the HomeFeed group.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * This shares the "HomeFeed" group with the Old entry, and its key differs only in the function
 * and name segments.
 */
public val CreateBookListItemWithNewPreviewHomeFeedCreateBookListNew: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_CreateBookListItemWithNewPreview_null_HomeFeed_CreateBookListNew_0_null",
        group = "HomeFeed",
        componentName = "Create Book List New",
        componentKDoc = "",
        component = @Composable { CreateBookListItemWithNewPreview() },
        isDefaultStyle = false,
    )
