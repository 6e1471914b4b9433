/*
 * Describes the AttributeTagsPreview composable as an entry for the Showkase component browser,
 * filed under the default group, with an empty doc string.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val AttributeTagsPreviewDefaultGroupAttributeTagsPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "Default Group",
        componentName = "AttributeTagsPreview",
        componentKDoc = "",
        componentKey = "co.lanvizo.ui.views_AttributeTagsPreview_null_DefaultGroup_AttributeTagsPreview_0_null",
        isDefaultStyle = false,
        component = @Composable { AttributeTagsPreview() },
    )
