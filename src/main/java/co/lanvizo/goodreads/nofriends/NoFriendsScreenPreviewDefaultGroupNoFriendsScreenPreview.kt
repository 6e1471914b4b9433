/*
 * Registers NoFriendsScreenPreview with the Showkase component browser under "Default Group", with
 * a unique componentKey, an empty KDoc and isDefaultStyle set to false, so the preview can be
 * opened from the browser.
 */
package co.lanvizo.goodreads.nofriends

import androidx.compose.runtime.Composable

public val NoFriendsScreenPreviewDefaultGroupNoFriendsScreenPreview: com.airbnb.android.showkase.models.ShowkaseBrowserComponent =
    com.airbnb.android.showkase.models.ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.goodreads.nofriends_NoFriendsScreenPreview_null_DefaultGroup_NoFriendsScreenPreview_0_null",
        group = "Default Group",
        componentName = "NoFriendsScreenPreview",
        componentKDoc = "",
        component = @Composable { NoFriendsScreenPreview() },
        isDefaultStyle = false
    )
