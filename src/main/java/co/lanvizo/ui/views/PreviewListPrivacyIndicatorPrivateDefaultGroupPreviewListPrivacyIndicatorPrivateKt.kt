/*
 * Exposes PreviewListPrivacyIndicatorPrivate to the Showkase browser as a "Default Group"
 * component, with an empty KDoc and isDefaultStyle set to false.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Paired with the Public entry; the two keys differ only in the Private/Public part of the
 * composable name they embed.
 */
public val PreviewListPrivacyIndicatorPrivateDefaultGroupPreviewListPrivacyIndicatorPrivate:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewListPrivacyIndicatorPrivate() },
    group = "Default Group",
    componentKDoc = "",
    componentKey =
        "co.lanvizo.ui.views_PreviewListPrivacyIndicatorPrivate_null_DefaultGroup_PreviewListPrivacyIndicatorPrivate_0_null",
    componentName = "PreviewListPrivacyIndicatorPrivate",
    isDefaultStyle = false,
  )
