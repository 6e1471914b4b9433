/*
 * Registers the MultiSelectLanguagesScreenLocalChangesPreview composable as an entry in the
 * Showkase component browser, listed under the ManageLanguages group.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview with no arguments each time the browser draws it, and the
 * empty componentKDoc gives the entry no description.
 */
val MultiSelectLanguagesScreenLocalChangesPreviewManageLanguagesMultiSelectLanguagesScreenLocalChangesPreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.settings.ui.language_MultiSelectLanguagesScreenLocalChangesPreview_null_ManageLanguages_MultiSelectLanguagesScreenLocalChangesPreview_0_null",
    group = "ManageLanguages",
    componentName = "MultiSelectLanguagesScreenLocalChangesPreview",
    componentKDoc = "",
    component = { MultiSelectLanguagesScreenLocalChangesPreview() },
    isDefaultStyle = false
)
