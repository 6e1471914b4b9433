/*
 * Registers CreateBookListItemPreview in the Showkase browser as "Create Book List Old" under the
 * HomeFeed group.
 */
package co.lanvizo.feeds.home.item

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its componentKey ends in the condensed name CreateBookListOld, which keeps it distinct from the
 * New entry's key.
 */
public val CreateBookListItemPreviewHomeFeedCreateBookListOld: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.feeds.home.item_CreateBookListItemPreview_null_HomeFeed_CreateBookListOld_0_null",
        group = "HomeFeed",
        componentName = "Create Book List Old",
        componentKDoc = "",
        component = @Composable { CreateBookListItemPreview() },
        isDefaultStyle = false,
    )
