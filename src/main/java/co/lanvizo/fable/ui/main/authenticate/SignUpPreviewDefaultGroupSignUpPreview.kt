package co.lanvizo.fable.ui.main.authenticate

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers SignUpPreview as a Showkase browser component under "Default Group" so the preview can
 * be browsed. componentKey identifies the entry, the composable lambda renders it when selected,
 * and componentKDoc is empty, so no description shows.
 */
public val SignUpPreviewDefaultGroupSignUpPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
                                                  componentKey =
        "co.lanvizo.fable.ui.main.authenticate_SignUpPreview_null_DefaultGroup_SignUpPreview_0_null",
                                                  component =
        @Composable { SignUpPreview() },
                                                  group = "Default Group",
                                                  componentName = "SignUpPreview",
                                                  componentKDoc = "",
  )
