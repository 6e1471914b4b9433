/*
 * Shows a bullet-list dialog element as a list of numbered lines. bind gives the element's string
 * resource ids to a new BulletListItemAdapter set on the root list view. The adapter makes one row
 * per id, and each row shows its 1-based number, formatted for the default locale, beside the line
 * text.
 */
package co.lanvizo.fable.ui.main.dialog

import android.icu.text.NumberFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.fable.databinding.DialogElementBulletListBinding
import co.lanvizo.fable.databinding.DialogElementBulletListItemBinding
import java.util.Locale

class BulletListElementViewHolder(
    val binding: DialogElementBulletListBinding
) : DialogElementViewHolder(binding.root) {

    constructor(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : this(DialogElementBulletListBinding.inflate(inflater, parent, false))

    /**
     * The base binding runs first. Only a BulletListElement gets rows, and because a new adapter
     * is set on every bind, a recycled holder drops the rows of the element it showed before.
     */
    override fun bind(element: DialogElement) {
        super.bind(element)
        if (element is DialogElement.BulletListElement) {
            // Setup text elements.
            binding.root.adapter = BulletListItemAdapter(element.textResIds)
        }
    }

    class BulletListItemViewHolder(
        val binding: DialogElementBulletListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(index: Int, textResId: Int) {
            // The position is zero-based, so +1 makes position 0 show "1". Formatting with the
            // default locale's integer format gives locale digits and grouping, such as 1000 shown
            // as "1,000" in an English locale.
            binding.indexText.text = NumberFormat.getIntegerInstance(Locale.getDefault()).format(
                index + 1
            )
            binding.lineText.setText(textResId)
        }
    }

    class BulletListItemAdapter(val textResIds: List<Int>) :
        RecyclerView.Adapter<BulletListItemViewHolder>() {

        override fun getItemCount(): Int {
            return textResIds.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BulletListItemViewHolder {
            return BulletListItemViewHolder(
                DialogElementBulletListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        /**
         * The position can index textResIds directly because getItemCount returns that same list's
         * size.
         */
        override fun onBindViewHolder(holder: BulletListItemViewHolder, position: Int) {
            holder.bind(position, textResIds[position])
        }
    }
}
