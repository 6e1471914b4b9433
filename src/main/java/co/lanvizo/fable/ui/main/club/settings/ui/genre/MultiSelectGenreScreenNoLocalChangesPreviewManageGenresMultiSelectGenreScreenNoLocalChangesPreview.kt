/*
 * Registers the genre-screen preview without local changes as a Showkase browser component in the
 * "ManageGenres" group. Its lambda renders that preview composable when the browser opens it.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val MultiSelectGenreScreenNoLocalChangesPreviewManageGenresMultiSelectGenreScreenNoLocalChangesPreview =
        ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.club.settings.ui.genre_MultiSelectGenreScreenNoLocalChangesPreview_null_ManageGenres_MultiSelectGenreScreenNoLocalChangesPreview_0_null",
            "ManageGenres",
            "MultiSelectGenreScreenNoLocalChangesPreview",
            "",
            { MultiSelectGenreScreenNoLocalChangesPreview() },
            null,
            false
        )
