/*
 * Keeps the timestamp of the last folio snapshot applied and turns snapshots into archived folio
 * lists for the adapter.
 */
package co.lanvizo.fable.ui.main.pastfolios

import androidx.lifecycle.ViewModel
import co.lanvizo.common.getArchivedFolios
import co.lanvizo.core.Folios
import co.lanvizo.fable.databinding.FragmentPastFoliosBinding

class PastFoliosViewModel : ViewModel() {

    var lastUpdatedFolios: Long = 0

    fun setupAdapter(initialFolios: Folios, binding: FragmentPastFoliosBinding) =
        PastFoliosAdapter(initialFolios.getArchivedFolios(), binding.stickyPastFoliosHeader)

    fun updateFolios(adapter: PastFoliosAdapter?, timestamp: Long, folios: Folios) {
        // Ignore old updates
        if (lastUpdatedFolios >= timestamp) return
        // Advanced even when the adapter is null.
        lastUpdatedFolios = timestamp

        adapter?.setFolios(folios.getArchivedFolios())
    }

}
