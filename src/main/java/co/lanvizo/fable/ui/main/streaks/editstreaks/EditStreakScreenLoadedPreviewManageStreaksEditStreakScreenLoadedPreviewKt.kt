/*
 * Registers EditStreakScreenLoadedPreview with the Showkase browser under the ManageStreaks group.
 * The component lambda defers calling the preview composable until the browser displays this entry
 * by its componentKey.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val EditStreakScreenLoadedPreviewManageStreaksEditStreakScreenLoadedPreview:
    ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.fable.ui.main.streaks.editstreaks_EditStreakScreenLoadedPreview_null_ManageStreaks_EditStreakScreenLoadedPreview_0_null",
            group = "ManageStreaks",
            componentName = "EditStreakScreenLoadedPreview",
            componentKDoc = "",
            component = @Composable { EditStreakScreenLoadedPreview() },
            isDefaultStyle = false
        )
