/*
 * Registers PreviewFestivalPosterText100 with the Showkase browser under "Default Group"; the
 * wrapping @Composable lambda calls it only when the entry is shown.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentName and the name inside componentKey are both literals and must each be edited if the
 * composable is renamed.
 */
public val PreviewFestivalPosterText100DefaultGroupPreviewFestivalPosterText100:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewFestivalPosterText100() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewFestivalPosterText100_null_DefaultGroup_PreviewFestivalPosterText100_0_null",
    componentName = "PreviewFestivalPosterText100",
    isDefaultStyle = false,
  )
