/*
 * Lists PreviewFestivalPosterText20 in the Showkase browser under "Default Group", alongside its
 * siblings ending in 50 and 100, each a separate component.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its key differs from the 50 and 100 entries only in the number embedded in the composable's
 * name.
 */
public val PreviewFestivalPosterText20DefaultGroupPreviewFestivalPosterText20:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewFestivalPosterText20() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewFestivalPosterText20_null_DefaultGroup_PreviewFestivalPosterText20_0_null",
    componentName = "PreviewFestivalPosterText20",
    isDefaultStyle = false,
  )
