package co.lanvizo.fable.ui.main.settings.directmessages

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the direct messages screen preview
val DirectMessagesScreenPreviewDirectMessagesDirectMessagesScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.settings.directmessages_DirectMessagesScreenPreview_null_DirectMessages_DirectMessagesScreenPreview_0_null",
        "DirectMessages",
        "DirectMessagesScreenPreview",
        "",
        @Composable { DirectMessagesScreenPreview() },
        isDefaultStyle = false
    )
