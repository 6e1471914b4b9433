/*
 * Registers StreakLogMissedItemPreview as a Showkase browser component in the ManageStreaks group.
 * The preview is wrapped in a composable lambda and is called only when the browser shows it.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val StreakLogMissedItemPreviewManageStreaksStreakLogMissedItemPreview : ShowkaseBrowserComponent =
		ShowkaseBrowserComponent(
			componentKDoc="",componentName="StreakLogMissedItemPreview",group="ManageStreaks"				,componentKey="co.lanvizo.fable.ui.main.streaks.managestreaks_StreakLogMissedItemPreview_null_ManageStreaks_StreakLogMissedItemPreview_0_null",
            component = @Composable { StreakLogMissedItemPreview() }
		)
