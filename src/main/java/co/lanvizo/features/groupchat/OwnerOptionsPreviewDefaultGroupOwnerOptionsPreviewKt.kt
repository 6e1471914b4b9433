/*
 * Registers OwnerOptionsPreview in the Showkase component browser under "Default Group", so the
 * composable can be rendered and inspected on its own.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false, so this entry is not marked as a default style variant.
 */
public val OwnerOptionsPreviewDefaultGroupOwnerOptionsPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.features.groupchat_OwnerOptionsPreview_null_DefaultGroup_OwnerOptionsPreview_0_null",
        group = "Default Group",
        componentName = "OwnerOptionsPreview",
        componentKDoc = "",
        component = @Composable { OwnerOptionsPreview() },
        isDefaultStyle = false
    )
