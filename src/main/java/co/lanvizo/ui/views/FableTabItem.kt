/*
 * Lets tab items give their label as a string resource id.
 */
package co.lanvizo.ui.views

import androidx.annotation.StringRes

public interface FableTabItem {
  @get:StringRes
  public val titleResource: Int
}
