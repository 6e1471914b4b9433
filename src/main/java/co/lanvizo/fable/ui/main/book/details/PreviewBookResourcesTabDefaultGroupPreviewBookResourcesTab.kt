package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers PreviewBookResourcesTab as a Showkase browser component in the default group, under a
 * generated key, so the browser can list it and render the preview with non-default styling.
 */
val PreviewBookResourcesTabDefaultGroupPreviewBookResourcesTab: ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
          componentKey = "co.lanvizo.fable.ui.main.book.details_PreviewBookResourcesTab_null_DefaultGroup_PreviewBookResourcesTab_0_null",
          group = "Default Group",
          componentName = "PreviewBookResourcesTab",
          componentKDoc = "",
          component = {
        PreviewBookResourcesTab()
      },
          isDefaultStyle = false
        )
