/*
 * Registers the marketing banner preview as a Showkase browser entry, grouped with the book list
 * index screen previews.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component key joins package, function, group and display name, which keeps it different from
 * the other entries' keys.
 */
public val PreviewListBuilderMarketingBannerBookListIndexScreenListBuilderMarketingBanner: ShowkaseBrowserComponent = ShowkaseBrowserComponent(componentKey = "co.lanvizo.fable.ui.main.bookshelf.lists_PreviewListBuilderMarketingBanner_null_BookListIndexScreen_ListBuilderMarketingBanner_0_null", group = "BookListIndexScreen", componentName = "ListBuilderMarketingBanner", componentKDoc = "", component = @Composable { PreviewListBuilderMarketingBanner() }, isDefaultStyle = false)
