/*
 * Lists PreviewLoadingView in the Showkase browser under "Default Group"; the lambda calls the
 * preview only when that entry is rendered.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Name and key are literals, so they keep their text if the composable is renamed.
 */
public val PreviewLoadingViewDefaultGroupPreviewLoadingView: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewLoadingView() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewLoadingView_null_DefaultGroup_PreviewLoadingView_0_null",
    componentName = "PreviewLoadingView",
    isDefaultStyle = false,
  )
