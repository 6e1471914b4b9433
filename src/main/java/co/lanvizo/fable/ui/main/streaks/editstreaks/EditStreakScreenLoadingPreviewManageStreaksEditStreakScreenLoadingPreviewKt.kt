/*
 * Registers EditStreakScreenLoadingPreview as a Showkase browser entry in the ManageStreaks group.
 * Its componentKey identifies it, and the preview composable runs only when the browser renders
 * it.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val EditStreakScreenLoadingPreviewManageStreaksEditStreakScreenLoadingPreview:
    ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.fable.ui.main.streaks.editstreaks_EditStreakScreenLoadingPreview_null_ManageStreaks_EditStreakScreenLoadingPreview_0_null",
            group = "ManageStreaks",
            componentName = "EditStreakScreenLoadingPreview",
            componentKDoc = "",
            component = @Composable { EditStreakScreenLoadingPreview() },
            isDefaultStyle = false
        )
