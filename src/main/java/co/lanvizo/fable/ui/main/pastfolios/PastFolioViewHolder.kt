/*
 * Fills one past-folio list row from a Folio, loading its images and text. It hides the divider on
 * the final row and wires a tap to a FableNavigation dispatch.
 */
package co.lanvizo.fable.ui.main.pastfolios

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.data.Folio
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ItemPastFolioBinding
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.loadImage

class PastFolioViewHolder(val binding: ItemPastFolioBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(folio: Folio, lastInList: Boolean) = with(binding) {
        curatorGlyph.loadImage(folio.cover_image)
        // Two petal drawables go to loadImage with the curator image, which is null when there is
        // no curator.
        curatorPhoto.loadImage(folio.curator?.image, R.drawable.petal_past_folios_transparent_white, R.drawable.petal_past_folios_white)
        // When there is no curator, null is passed as the format argument.
        curatorNameCurates.text = root.resources.getString(R.string.past_folio_curates, folio.curator?.display_name)
        folioName.text = folio.name
        // The caller must pass true only for the final item.
        divider.visibility = if (lastInList) View.GONE else View.VISIBLE
        // The listener is replaced on each bind, so a recycled row opens its current folio.
        root.setOnClickListener { Common.dispatch(FableNavigation.GoToFolioDetail(folio)) }
    }
}
