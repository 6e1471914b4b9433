/*
 * Registers the screen preview with no local changes in the Showkase browser, under the
 * ManageLanguages group.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The long string is the component's key, the empty string is its documentation text, and the
 * lambda renders the preview.
 */
public val MultiSelectLanguageScreenNoLocalChangesPreviewManageLanguagesMultiSelectLanguageScreenNoLocalChangesPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.club.settings.ui.language_MultiSelectLanguageScreenNoLocalChangesPreview_null_ManageLanguages_MultiSelectLanguageScreenNoLocalChangesPreview_0_null",
  "ManageLanguages",
  "MultiSelectLanguageScreenNoLocalChangesPreview",
  "",
  @Composable { MultiSelectLanguageScreenNoLocalChangesPreview() }
)
