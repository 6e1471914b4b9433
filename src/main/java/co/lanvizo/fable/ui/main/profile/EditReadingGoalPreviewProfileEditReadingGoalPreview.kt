/*
 * Registers the EditReadingGoalPreview composable as a Showkase browser entry in the Profile
 * group, identified by its componentKey and shown without default styling.
 */
package co.lanvizo.fable.ui.main.profile

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val EditReadingGoalPreviewProfileEditReadingGoalPreview =
      ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.profile_EditReadingGoalPreview_null_Profile_EditReadingGoalPreview_0_null",
    group = "Profile",
    componentName = "EditReadingGoalPreview",
    componentKDoc = "",
    component = @Composable { EditReadingGoalPreview() },
    isDefaultStyle = false,
        )
