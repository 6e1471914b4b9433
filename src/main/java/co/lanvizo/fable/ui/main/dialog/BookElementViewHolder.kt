/*
 * Binds a book element into a dialog row. It sizes the cover card from a dimension resource and
 * loads the small cover image. An overlay icon is shown only when both icon resource IDs are set.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.lanvizo.fable.databinding.DialogElementBookBinding
import co.lanvizo.ui.loadBookCover

class BookElementViewHolder(val binding: DialogElementBookBinding) : DialogElementViewHolder(binding.root) {

    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(DialogElementBookBinding.inflate(inflater, parent, false))

    override fun bind(element: DialogElement) {
        super.bind(element)
        binding.run {
            // Other element types get only the base binding and leave this layout untouched.
            if (element is DialogElement.BookElement) {
                bookCard.layoutParams.height = root.resources.getDimension(element.heightResId).toInt()
                coverImage.loadBookCover(element.book.cover_image_small)
                // A zero on either ID counts as unset and hides the icon, since getDimension would
                // throw for a zero resource ID.
                if (element.iconResId != 0 && element.iconHeightResId != 0) {
                    overlayIcon.layoutParams.height = root.resources.getDimension(element.iconHeightResId).toInt()
                    overlayIcon.setImageResource(element.iconResId)
                    overlayIcon.isVisible = true
                } else {
                    overlayIcon.isVisible = false
                }
            }
        }
    }
}
