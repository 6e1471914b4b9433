/*
 * Registers the ReadingClubSettingsPreview composable with the Showkase browser as one entry in
 * the ClubSettings group, with an empty KDoc and isDefaultStyle set to false.
 */
package co.lanvizo.fable.ui.main.club.settings

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ReadingClubSettingsPreviewClubSettingsReadingClubSettingsPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(componentKey =
      "co.lanvizo.fable.ui.main.club.settings_ReadingClubSettingsPreview_null_ClubSettings_ReadingClubSettingsPreview_0_null",
      group = "ClubSettings", componentName = "ReadingClubSettingsPreview", componentKDoc = "",
      component = @Composable { ReadingClubSettingsPreview() }, isDefaultStyle = false)
