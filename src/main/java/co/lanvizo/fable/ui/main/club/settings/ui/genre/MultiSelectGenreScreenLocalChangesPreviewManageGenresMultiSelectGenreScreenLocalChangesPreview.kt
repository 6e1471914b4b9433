/*
 * Registers the genre-screen preview that shows local changes as a Showkase browser component in
 * the "ManageGenres" group. Its lambda renders that preview composable when the browser opens it.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val MultiSelectGenreScreenLocalChangesPreviewManageGenresMultiSelectGenreScreenLocalChangesPreview =
        ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.club.settings.ui.genre_MultiSelectGenreScreenLocalChangesPreview_null_ManageGenres_MultiSelectGenreScreenLocalChangesPreview_0_null",
            "ManageGenres",
            "MultiSelectGenreScreenLocalChangesPreview",
            "",
            { MultiSelectGenreScreenLocalChangesPreview() },
            null,
            false
        )
