/*
 * Registers PreviewListPrivacyIndicatorPublic as a Showkase browser component under "Default
 * Group", the counterpart of the Private indicator entry.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey and componentName are hand-written literals that repeat the composable's name, so
 * both need updating on a rename.
 */
public val PreviewListPrivacyIndicatorPublicDefaultGroupPreviewListPrivacyIndicatorPublic:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewListPrivacyIndicatorPublic() },
    group = "Default Group",
    componentKDoc = "",
    componentKey =
        "co.lanvizo.ui.views_PreviewListPrivacyIndicatorPublic_null_DefaultGroup_PreviewListPrivacyIndicatorPublic_0_null",
    componentName = "PreviewListPrivacyIndicatorPublic",
    isDefaultStyle = false,
  )
