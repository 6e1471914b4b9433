/*
 * Exposes CurrentlyReadingScreenInitialPreview to the Showkase browser under Onboarding, so the
 * screen's initial state can be viewed alongside the other onboarding previews.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CurrentlyReadingScreenInitialPreviewOnboardingCurrentlyReadingScreenInitialPreview = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.nux_CurrentlyReadingScreenInitialPreview_null_Onboarding_CurrentlyReadingScreenInitialPreview_0_null",
    "Onboarding",
    "CurrentlyReadingScreenInitialPreview",
    "",
	@Composable { CurrentlyReadingScreenInitialPreview() },
	isDefaultStyle = false,
)
