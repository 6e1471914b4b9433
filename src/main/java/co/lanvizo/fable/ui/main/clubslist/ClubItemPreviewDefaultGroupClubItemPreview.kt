/*
 * Registers ClubItemPreview as a browsable Showkase component in "Default Group", so a component
 * browser can list and render it; the component lambda just calls ClubItemPreview.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ClubItemPreviewDefaultGroupClubItemPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.clubslist_ClubItemPreview_null_DefaultGroup_ClubItemPreview_0_null",
        group = "Default Group",
        componentName = "ClubItemPreview",
        componentKDoc = "",
        component = @Composable { ClubItemPreview() },
        styleName = null,
        isDefaultStyle = false,
    )
