@file:JvmName("CreatePollPreviewDefaultGroupCreatePollPreviewKt")

package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the CreatePollPreview composable
val CreatePollPreviewDefaultGroupCreatePollPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.rooms.polls_CreatePollPreview_null_DefaultGroup_CreatePollPreview_0_null",
    group = "Default Group",
    componentName = "CreatePollPreview",
    componentKDoc = "",
    component = @Composable { CreatePollPreview() },
    isDefaultStyle = false
)
