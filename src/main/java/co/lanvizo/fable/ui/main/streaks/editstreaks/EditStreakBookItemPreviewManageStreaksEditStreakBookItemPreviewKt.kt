/*
 * Registers the checked-tile preview as a Showkase browser entry in the `ManageStreaks` group,
 * with a key that identifies it and a composable that renders `EditStreakBookItemPreview`.
 */
package co.lanvizo.fable.ui.main.streaks.editstreaks

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val `EditStreakBookItemPreviewManageStreaksEditStreakBookItemPreview`: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.streaks.editstreaks_EditStreakBookItemPreview_null_ManageStreaks_EditStreakBookItemPreview_0_null",
    group = "ManageStreaks",
    componentName = "EditStreakBookItemPreview",
    componentKDoc = "",
    component = @Composable { EditStreakBookItemPreview() },
    isDefaultStyle = false,
)
