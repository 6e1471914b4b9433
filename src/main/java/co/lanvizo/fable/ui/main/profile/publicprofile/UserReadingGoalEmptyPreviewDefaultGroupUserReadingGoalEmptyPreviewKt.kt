/*
 * Registers UserReadingGoalEmptyPreview as a Showkase browser entry in the Default Group, so the
 * component browser can list it by name and render it.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Setting isDefaultStyle to false marks this as a plain component entry rather than the default
 * style of a styled component.
 */
val UserReadingGoalEmptyPreviewDefaultGroupUserReadingGoalEmptyPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_UserReadingGoalEmptyPreview_null_DefaultGroup_UserReadingGoalEmptyPreview_0_null",
        group = "Default Group",
        componentName = "UserReadingGoalEmptyPreview",
        componentKDoc = "",
        component = @Composable { UserReadingGoalEmptyPreview() },
        isDefaultStyle = false,
    )
