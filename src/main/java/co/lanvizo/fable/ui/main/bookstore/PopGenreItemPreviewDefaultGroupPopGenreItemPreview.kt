/*
 * Registers the PopGenreItemPreview composable as a Showkase browser component in the default
 * group. The component is built once when the file loads, and the public getter returns that same
 * instance on every call.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PopGenreItemPreviewDefaultGroupPopGenreItemPreview =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookstore_PopGenreItemPreview_null_DefaultGroup_PopGenreItemPreview_0_null",
        "Default Group",
        "PopGenreItemPreview",
        "",
        @Composable { PopGenreItemPreview() },
        null,
        false
    )

public fun getPopGenreItemPreviewDefaultGroupPopGenreItemPreview(): ShowkaseBrowserComponent =
    PopGenreItemPreviewDefaultGroupPopGenreItemPreview
