/*
 * Registers the banner preview as an entry in the Showkase component browser under the Shelfie
 * group.
 */
package co.lanvizo.ui.shelfie

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component key joins the package, function and group names so entries stay distinct, and the
 * lambda just calls the preview.
 */
val ShelfieBannerPreviewShelfieShelfieBannerPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.ui.shelfie_ShelfieBannerPreview_null_Shelfie_ShelfieBannerPreview_0_null",
      group = "Shelfie",
      componentName = "ShelfieBannerPreview",
      componentKDoc = "",
      isDefaultStyle = false,
      component = {
    ShelfieBannerPreview()
  })
