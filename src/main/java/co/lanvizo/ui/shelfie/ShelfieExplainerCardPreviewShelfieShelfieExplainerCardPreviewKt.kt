/*
 * Registers the explainer card preview as an entry in the Showkase component browser, listed under
 * the Shelfie group.
 */
package co.lanvizo.ui.shelfie

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component key joins the package, function and group names so each entry stays distinct, and
 * the lambda only calls the preview.
 */
val ShelfieExplainerCardPreviewShelfieShelfieExplainerCardPreview:
    ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.ui.shelfie_ShelfieExplainerCardPreview_null_Shelfie_ShelfieExplainerCardPreview_0_null",
      group = "Shelfie",
      componentName = "ShelfieExplainerCardPreview",
      componentKDoc = "",
      isDefaultStyle = false,
      component = {
    ShelfieExplainerCardPreview()
  })
