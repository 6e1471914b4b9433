/*
 * Registers the ProfilePostItemPreview composable with the Showkase browser, where it is listed by
 * name under the Profile group.
 */
package co.lanvizo.fable.ui.main.shared.posts

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey is the identifier for this entry, so it should stay unique among all registered
 * components.
 */
val ProfilePostItemPreviewProfileProfilePostItemPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fable.ui.main.shared.posts_ProfilePostItemPreview_null_Profile_ProfilePostItemPreview_0_null",
  group = "Profile",
  componentName = "ProfilePostItemPreview",
  componentKDoc = "",
  component = @Composable { ProfilePostItemPreview() },
  isDefaultStyle = false
)
