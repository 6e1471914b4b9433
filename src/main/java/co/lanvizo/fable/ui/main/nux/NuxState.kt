/*
 * Immutable state: optional NuxData, a page index starting at 0, and a modal-close flag.
 */
package co.lanvizo.fable.ui.main.nux

import co.lanvizo.data.NuxData

data class NuxState(
    val nuxData: NuxData? = null,
    val currentPage: Int = 0,
    val shouldCloseModal: Boolean = false
)
