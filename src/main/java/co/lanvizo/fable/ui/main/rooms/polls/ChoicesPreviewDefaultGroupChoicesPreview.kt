/*
 * Registers the ChoicesPreview composable as an entry in the Showkase component browser, listed
 * under Default Group with empty KDoc, and identified by its componentKey string.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ChoicesPreviewDefaultGroupChoicesPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.polls_ChoicesPreview_null_DefaultGroup_ChoicesPreview_0_null",
        group = "Default Group",
        componentName = "ChoicesPreview",
        componentKDoc = "",
        component = @Composable { ChoicesPreview() },
        isDefaultStyle = false
    )
