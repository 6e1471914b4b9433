/*
 * Registers StreakLogCompletedItemPreview as a Showkase browser component in the ManageStreaks
 * group. The composable is wrapped in a lambda, so it is called only when the browser renders it.
 */
package co.lanvizo.fable.ui.main.streaks.managestreaks

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val StreakLogCompletedItemPreviewManageStreaksStreakLogCompletedItemPreview : ShowkaseBrowserComponent =
		ShowkaseBrowserComponent(
			componentKDoc="",componentName="StreakLogCompletedItemPreview",group="ManageStreaks"				,componentKey="co.lanvizo.fable.ui.main.streaks.managestreaks_StreakLogCompletedItemPreview_null_ManageStreaks_StreakLogCompletedItemPreview_0_null",
            component = @Composable { StreakLogCompletedItemPreview() }
		)
