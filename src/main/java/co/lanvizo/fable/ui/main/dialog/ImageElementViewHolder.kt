/*
 * Shows an image element. After base styling, bind sets the image view's height from the element's
 * dimension resource and then its drawable; any other element kind keeps only the base styling.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.fable.databinding.DialogElementImageBinding

class ImageElementViewHolder(val binding: DialogElementImageBinding) :
    DialogElementViewHolder(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        DialogElementImageBinding.inflate(inflater, parent, false)
    )

    override fun bind(element: DialogElement) {
        super.bind(element)
        if (element is DialogElement.ImageElement) {
            binding.image.apply {
                // getDimensionPixelOffset truncates, so 120.7px gives 120. The params object is
                // changed in place.
                layoutParams.height = resources.getDimensionPixelOffset(element.heightResId)
                setImageResource(element.imageResId)
            }
        }
    }
}
