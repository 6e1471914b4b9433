/*
 * Registers ClubTrackUpsellPricePreview as an entry in the Showkase component browser under
 * "Default Group", handing it the preview's composable lambda cast to a no-argument composable so
 * the browser can draw the price block.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubTrackUpsellPricePreviewDefaultGroupClubTrackUpsellPricePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
      componentKey = "co.lanvizo.fable.ui.main.clubtrack_ClubTrackUpsellPricePreview_null_DefaultGroup_ClubTrackUpsellPricePreview_0_null",
      group = "Default Group",
      componentName = "ClubTrackUpsellPricePreview",
      componentKDoc = "",
      component = `ComposableSingletons$ClubTrackUpsellPricePreviewDefaultGroupClubTrackUpsellPricePreviewKt`.lambda_1 as @Composable () -> Unit,
      isDefaultStyle = false,
      )
