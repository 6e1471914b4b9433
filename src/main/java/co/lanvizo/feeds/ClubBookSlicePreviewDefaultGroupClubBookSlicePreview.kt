/*
 * Registers ClubBookSlicePreview as a Showkase browser component in the default group, with empty
 * KDoc and no default-style flag, so the preview can be browsed.
 */
package co.lanvizo.feeds

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubBookSlicePreviewDefaultGroupClubBookSlicePreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.feeds_ClubBookSlicePreview_null_DefaultGroup_ClubBookSlicePreview_0_null",
    group = "Default Group",
    componentName = "ClubBookSlicePreview",
    componentKDoc = "",
    component = @Composable { ClubBookSlicePreview() },
    isDefaultStyle = false
  )
