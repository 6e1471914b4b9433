/*
 * Registers UserReadingGoalPreview as a Showkase browser entry in the Default Group, so the
 * component browser can list it by name and render it.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey joins the package, the function name and the group, so each preview gets a
 * different key.
 */
val UserReadingGoalPreviewDefaultGroupUserReadingGoalPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.profile.publicprofile_UserReadingGoalPreview_null_DefaultGroup_UserReadingGoalPreview_0_null",
        group = "Default Group",
        componentName = "UserReadingGoalPreview",
        componentKDoc = "",
        component = @Composable { UserReadingGoalPreview() },
        isDefaultStyle = false,
    )
