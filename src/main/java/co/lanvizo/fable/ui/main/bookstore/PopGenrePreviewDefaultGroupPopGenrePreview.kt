/*
 * Registers the PopGenrePreview composable as a Showkase browser component in the default group,
 * with an extra trailing argument of 500. The public getter returns the one stored instance.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PopGenrePreviewDefaultGroupPopGenrePreview =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.bookstore_PopGenrePreview_null_DefaultGroup_PopGenrePreview_0_null",
        "Default Group",
        "PopGenrePreview",
        "",
        @Composable { PopGenrePreview() },
        null,
        false,
        500
    )

public fun getPopGenrePreviewDefaultGroupPopGenrePreview(): ShowkaseBrowserComponent =
    PopGenrePreviewDefaultGroupPopGenrePreview
