/*
 * Registers the AddingCurrentlyReadingScreenPreview composable with the Showkase browser under the
 * Onboarding group.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Arguments: a key combining package, group and preview names, then the group, the name, an empty
 * description and the composable.
 */
public val AddingCurrentlyReadingScreenPreviewOnboardingAddingCurrentlyReadingScreenPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.nux_AddingCurrentlyReadingScreenPreview_null_Onboarding_AddingCurrentlyReadingScreenPreview_0_null",
        "Onboarding",
        "AddingCurrentlyReadingScreenPreview",
        "",
        @Composable { AddingCurrentlyReadingScreenPreview() },
    )
