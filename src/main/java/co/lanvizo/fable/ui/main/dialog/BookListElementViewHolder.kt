/*
 * Binds a book-list element into a dialog row. It tints the cover card with the list's background
 * color and loads the list cover together with the list's update time.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.fable.databinding.DialogElementBookListBinding
import co.lanvizo.ui.loadListCover

class BookListElementViewHolder(val binding: DialogElementBookListBinding) : DialogElementViewHolder(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(DialogElementBookListBinding.inflate(inflater, parent, false))

    override fun bind(element: DialogElement) {
        super.bind(element)
        binding.run {
            if (element is DialogElement.BookListElement) {
                // A zero height ID keeps the card height from the layout, unlike the book holder,
                // which always sets it.
                if (element.heightResId != 0) {
                    listCoverCard.layoutParams.height = root.resources.getDimension(element.heightResId).toInt()
                }
                listCoverCard.setCardBackgroundColor(element.list.backgroundColor)
                listImage.loadListCover(element.list.coverImage, element.list.updatedAt)
            }
        }
    }
}
