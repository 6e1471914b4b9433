/*
 * Shows an icon element. bind first applies the base background and padding. Then, for an
 * IconElement only, it sets a circular gradient drawable as the icon view's background and loads
 * the glyph through Coil into that same view. The background and the image are set separately, so
 * the circle stays behind whatever icon is loaded.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.DialogElementIconBinding
import coil.Coil
import coil.request.ImageRequest

class IconElementViewHolder(val binding: DialogElementIconBinding) :
    DialogElementViewHolder(binding.root) {
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        DialogElementIconBinding.inflate(inflater, parent, false)
    )

    override fun bind(element: DialogElement) {
        super.bind(element)
        // Any other element kind gets only the base styling here.
        if (element is DialogElement.IconElement) {
            binding.icon.background = ResourcesCompat.getDrawable(
                binding.root.resources,
                when (element.color) {
                    DialogElement.IconElement.CircleColor.YELLOW -> R.drawable.circle_gradient_yellow
                    DialogElement.IconElement.CircleColor.GREEN -> R.drawable.circle_gradient_green
                    DialogElement.IconElement.CircleColor.RED -> R.drawable.circle_gradient_red
                    DialogElement.IconElement.CircleColor.TRANSPARENT -> R.drawable.circle_gradient_white
                },
                null
            )
            val iconResId = when (element.icon) {
                DialogElement.IconElement.Icon.EXCLAMATION -> R.drawable.ic_exclamation_circle
                DialogElement.IconElement.Icon.CHECKMARK -> R.drawable.ic_circle_check_mark
                DialogElement.IconElement.Icon.TRASH_CAN -> R.drawable.ic_trash_can
            }
            val icon = binding.icon
            // The request is enqueued and runs asynchronously, so the glyph appears after bind has
            // returned.
            Coil.imageLoader(icon.context).enqueue(
                ImageRequest.Builder(icon.context).data(iconResId).target(icon).build()
            )
        }
    }
}
