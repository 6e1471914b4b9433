/*
 * Registers the Showkase browser entry for the tablet preview of the same card. After the lambda
 * it passes four more arguments, which the phone entry leaves at their defaults.
 */
package co.lanvizo.fable.ui.main.dialog

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewBookSampleExplainerCardTabletDefaultGroupPreviewBookSampleExplainerCardTablet:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.dialog_PreviewBookSampleExplainerCardTablet_null_DefaultGroup_PreviewBookSampleExplainerCardTablet_0_null",
        "Default Group",
        "PreviewBookSampleExplainerCardTablet",
        "",
        `ComposableSingletons$PreviewBookSampleExplainerCardTabletDefaultGroupPreviewBookSampleExplainerCardTabletKt`.lambda_1,
        null,
        false,
        900,
        1280
)
