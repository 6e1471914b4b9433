/*
 * Registers FableReaderHud2NightModePreview2 as a Showkase browser component under the "Reader"
 * group, so that preview can be browsed in the Showkase catalog.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentKey must stay unique among components; it joins the package, function name and group.
 */
public val FableReaderHud2NightModePreview2ReaderFableReaderHud2NightModePreview2: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_FableReaderHud2NightModePreview2_null_Reader_FableReaderHud2NightModePreview2_0_null",
      group = "Reader",
      componentName = "FableReaderHud2NightModePreview2",
      componentKDoc = "",
      component = @Composable { FableReaderHud2NightModePreview2() },
      isDefaultStyle = false,
    )
