/*
 * Models the search screen state as either an empty variant or a query variant, both sharing the
 * focus, scroll-reset and header hint fields.
 */
package co.lanvizo.ui.views.search

import co.lanvizo.ui.R

sealed interface FableSearchState {
  val textBarFocused: Boolean

  val resetScroll: Boolean
  val headerHintTextResId: Int

  data class Empty(
    override val textBarFocused: Boolean = false,
    override val resetScroll: Boolean = false,
    override val headerHintTextResId: Int = R.string.search
  ) : FableSearchState

  /**
   * Carries the current search text and whether results are loading.
   */
  data class Query(
    val query: String = "",
    val loading: Boolean = false,
    override val textBarFocused: Boolean = false,
    override val resetScroll: Boolean = false,
    override val headerHintTextResId: Int = R.string.search
  ) : FableSearchState
}
