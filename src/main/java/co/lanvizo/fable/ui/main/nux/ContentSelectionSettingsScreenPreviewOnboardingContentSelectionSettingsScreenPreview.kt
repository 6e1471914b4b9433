/*
 * Registers the ContentSelectionSettingsScreenPreview composable as a Showkase browser entry in
 * the Onboarding group, keyed by the unique string below.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ContentSelectionSettingsScreenPreviewOnboardingContentSelectionSettingsScreenPreview = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.nux_ContentSelectionSettingsScreenPreview_null_Onboarding_ContentSelectionSettingsScreenPreview_0_null",
    "Onboarding",
    "ContentSelectionSettingsScreenPreview",
    "",
	@Composable { ContentSelectionSettingsScreenPreview() },
	isDefaultStyle = false,
)
