/*
 * Registers RoomScreenPreview in the Showkase component browser under the "Default Group" group,
 * as a non-default-style entry identified by its id string.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val RoomScreenPreviewDefaultGroupRoomScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.rooms_RoomScreenPreview_null_DefaultGroup_RoomScreenPreview_0_null",
    "Default Group",
    "RoomScreenPreview",
    "",
    @Composable { RoomScreenPreview() },
    isDefaultStyle = false
)
