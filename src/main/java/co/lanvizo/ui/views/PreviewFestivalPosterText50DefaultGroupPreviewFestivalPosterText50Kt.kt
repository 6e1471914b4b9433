/*
 * Registers PreviewFestivalPosterText50 as a "Default Group" Showkase component whose lambda
 * invokes the preview composable when the browser draws it.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key literal carries the name twice and "DefaultGroup"; it stays fixed if the function name
 * changes elsewhere.
 */
public val PreviewFestivalPosterText50DefaultGroupPreviewFestivalPosterText50:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewFestivalPosterText50() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewFestivalPosterText50_null_DefaultGroup_PreviewFestivalPosterText50_0_null",
    componentName = "PreviewFestivalPosterText50",
    isDefaultStyle = false,
  )
