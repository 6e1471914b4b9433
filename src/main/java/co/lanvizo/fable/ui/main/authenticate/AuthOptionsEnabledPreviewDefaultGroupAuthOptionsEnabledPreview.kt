package co.lanvizo.fable.ui.main.authenticate

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the AuthOptionsEnabledPreview composable
public val AuthOptionsEnabledPreviewDefaultGroupAuthOptionsEnabledPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = """co.lanvizo.fable.ui.main.authenticate_AuthOptionsEnabledPreview_null_DefaultGroup_AuthOptionsEnabledPreview_0_null""",
        group = "Default Group",
        componentName = "AuthOptionsEnabledPreview",
        componentKDoc = "",
        component = @Composable { AuthOptionsEnabledPreview() },
        isDefaultStyle = false
    )
