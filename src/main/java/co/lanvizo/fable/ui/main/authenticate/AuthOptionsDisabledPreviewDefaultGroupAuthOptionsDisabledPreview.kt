package co.lanvizo.fable.ui.main.authenticate

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the AuthOptionsDisabledPreview composable
public val AuthOptionsDisabledPreviewDefaultGroupAuthOptionsDisabledPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = """co.lanvizo.fable.ui.main.authenticate_AuthOptionsDisabledPreview_null_DefaultGroup_AuthOptionsDisabledPreview_0_null""",
        group = "Default Group",
        componentName = "AuthOptionsDisabledPreview",
        componentKDoc = "",
        component = @Composable { AuthOptionsDisabledPreview() },
        isDefaultStyle = false
    )
