/*
 * Specializes GenericDiffCallback to lists of PastFoliosAdapter.PastFolioItem, passing both lists
 * through unchanged.
 */
package co.lanvizo.fable.ui.main.shared

import co.lanvizo.fable.ui.main.pastfolios.PastFoliosAdapter

class PastFolioItemDiffCallback(
    oldList: List<PastFoliosAdapter.PastFolioItem>,
    newList: List<PastFoliosAdapter.PastFolioItem>
) : GenericDiffCallback<PastFoliosAdapter.PastFolioItem>(
    oldList,
    newList
)
