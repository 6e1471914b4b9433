/*
 * Adds CurrentlyReadingScreenSelectedPreview as a Showkase entry in the Onboarding group, beside
 * the initial-state preview, each under its own key.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CurrentlyReadingScreenSelectedPreviewOnboardingCurrentlyReadingScreenSelectedPreview = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.nux_CurrentlyReadingScreenSelectedPreview_null_Onboarding_CurrentlyReadingScreenSelectedPreview_0_null",
    "Onboarding",
    "CurrentlyReadingScreenSelectedPreview",
    "",
	@Composable { CurrentlyReadingScreenSelectedPreview() },
	isDefaultStyle = false,
)
