/*
 * Registers a Showkase browser entry for the phone preview of the book sample explainer card, in
 * the default group, rendering the composable lambda from its ComposableSingletons class.
 */
package co.lanvizo.fable.ui.main.dialog

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewBookSampleExplainerCardPhoneDefaultGroupPreviewBookSampleExplainerCardPhone:
        ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.dialog_PreviewBookSampleExplainerCardPhone_null_DefaultGroup_PreviewBookSampleExplainerCardPhone_0_null",
        "Default Group",
        "PreviewBookSampleExplainerCardPhone",
        "",
        `ComposableSingletons$PreviewBookSampleExplainerCardPhoneDefaultGroupPreviewBookSampleExplainerCardPhoneKt`.lambda_1
)
