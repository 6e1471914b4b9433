/*
 * Registers the banner preview as a component browser entry.
 */
package co.lanvizo.ui.wrap

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The id combines package, preview name and group; the next two arguments set the group and name
 * shown.
 */
public val PreviewEomWrapLaunchBannerEndofMonthWrapPreviewEomWrapLaunchBanner: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.ui.wrap_PreviewEomWrapLaunchBanner_null_End-of-MonthWrap_PreviewEomWrapLaunchBanner_0_null",
    "End-of-Month Wrap",
    "PreviewEomWrapLaunchBanner",
    "",
    component = @Composable { PreviewEomWrapLaunchBanner() },
    isDefaultStyle = false,
)
