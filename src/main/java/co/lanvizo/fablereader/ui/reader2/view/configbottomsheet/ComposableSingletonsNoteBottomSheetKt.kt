package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletonsNoteBottomSheetKt {
  /**
   * Cancel text comes from co.lanvizo.fablereader's R, while lambda_2's save text uses co.lanvizo.ui's
   * R.
   */
  internal val lambda_1: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(co.lanvizo.fablereader.R.string.cancel))
  }

  internal val lambda_2: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(co.lanvizo.ui.R.string.save))
  }
}
