/*
 * Registers the SignInPreview composable as a Showkase browser entry in "Default Group" under a
 * fixed component key, with an empty KDoc and isDefaultStyle set to false.
 */
package co.lanvizo.fable.ui.main.authenticate

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val SignInPreviewDefaultGroupSignInPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.fable.ui.main.authenticate_SignInPreview_null_DefaultGroup_SignInPreview_0_null",
        group = "Default Group",
        componentName = "SignInPreview",
        componentKDoc = "",
        component = @Composable { SignInPreview() },
        isDefaultStyle = false,
    )
