/*
 * Registers CreateOnFableModalPreview in the Showkase browser, in group HomeFeed under the name
 * CreateOnFable, with empty doc text and not as the default style.
 */
package co.lanvizo.feeds.home.createonfable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CreateOnFableModalPreviewHomeFeedCreateOnFable: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.feeds.home.createonfable_CreateOnFableModalPreview_null_HomeFeed_CreateOnFable_0_null",
    "HomeFeed",
    "CreateOnFable",
    "",
    { CreateOnFableModalPreview() },
    isDefaultStyle = false
)
