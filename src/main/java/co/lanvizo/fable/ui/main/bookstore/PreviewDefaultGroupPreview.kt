/*
 * Registers the Preview composable with Showkase under the Default Group, so it appears in the
 * component browser.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewDefaultGroupPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.bookstore_Preview_null_DefaultGroup_Preview_0_null",
    "Default Group",
    "Preview",
    "",
    { Preview() },
    null,
    false
)
