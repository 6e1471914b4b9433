/*
 * Lists subscription packages as single-choice rows. Each row shows the package's product
 * description and a checked state taken from the shared selectedPosition, and tapping a row moves
 * that selection and redraws the whole list.
 */
package co.lanvizo.fable.ui.main.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.fable.databinding.ItemSubscriptionOptionBinding
import co.lanvizo.utils.isNotNullOrEmpty
import com.revenuecat.purchases.Package

class SubscriptionAdapter(
    var packages: List<Package>,
    var offeringDescription: String?
) : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionItemViewHolder>() {

    /**
     * Index into packages of the chosen row; it starts at 0, so the first package is checked
     * initially.
     */
    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionItemViewHolder {
        val binding = ItemSubscriptionOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscriptionItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubscriptionItemViewHolder, position: Int) {
        holder.bind(packages[position], selectedPosition == position)
    }

    override fun getItemCount() = packages.size

    inner class SubscriptionItemViewHolder(val binding: ItemSubscriptionOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pkg: Package, itemSelected: Boolean) {
            // The title is overwritten only when offeringDescription passes isNotNullOrEmpty;
            // otherwise the view keeps its current text.
            if (offeringDescription.isNotNullOrEmpty()) {
                binding.subscribeItemTitle.text = offeringDescription
            }

            binding.subscribeThirdLine.text = pkg.product.description
            binding.subscribeItemSelected.isChecked = itemSelected

            binding.subscriptionItem.setOnClickListener {
                // A full refresh rebinds every row, so the old row unchecks and the tapped one
                // checks.
                selectedPosition = bindingAdapterPosition
                notifyDataSetChanged()
            }
        }
    }

}
