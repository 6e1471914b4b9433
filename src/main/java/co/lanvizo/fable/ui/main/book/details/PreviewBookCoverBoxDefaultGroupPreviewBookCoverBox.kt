/*
 * Lists PreviewBookCoverBox in the Showkase browser under "Default Group". Its componentKey spells
 * that group without the space, as "DefaultGroup".
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val PreviewBookCoverBoxDefaultGroupPreviewBookCoverBox: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
      group = "Default Group",
      componentKey =
          "co.lanvizo.fable.ui.main.book.details_PreviewBookCoverBox_null_DefaultGroup_PreviewBookCoverBox_0_null",
      componentName = "PreviewBookCoverBox",
      componentKDoc = "",
      component = @Composable { PreviewBookCoverBox() }
  )
