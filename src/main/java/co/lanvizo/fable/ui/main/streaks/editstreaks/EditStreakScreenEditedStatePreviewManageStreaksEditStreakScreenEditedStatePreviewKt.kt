/*
 * Registers EditStreakScreenEditedStatePreview as a Showkase browser component in the
 * ManageStreaks group. The browser lists it under its componentKey and renders it by invoking the
 * preview composable only when shown.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val EditStreakScreenEditedStatePreviewManageStreaksEditStreakScreenEditedStatePreview:
    ShowkaseBrowserComponent =
        ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.fable.ui.main.streaks.editstreaks_EditStreakScreenEditedStatePreview_null_ManageStreaks_EditStreakScreenEditedStatePreview_0_null",
            group = "ManageStreaks",
            componentName = "EditStreakScreenEditedStatePreview",
            componentKDoc = "",
            component = @Composable { EditStreakScreenEditedStatePreview() },
            isDefaultStyle = false
        )
