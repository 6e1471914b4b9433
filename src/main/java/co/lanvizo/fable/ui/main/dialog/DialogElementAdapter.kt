/*
 * Shows a fixed list of dialog elements in a RecyclerView, with one view holder class per element
 * type. getItemViewType returns each element's own type code, and onCreateViewHolder maps that
 * code to a holder class. Only the text and button holders get the owning dialog. onBindViewHolder
 * then hands the element at that position to the holder's bind.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DialogElementAdapter(
    val elements: List<DialogElement>,
    val dialog: DynamicDialog?,
) : RecyclerView.Adapter<DialogElementViewHolder>() {
    /**
     * The element's own type code serves as the view type, so each code an element can carry needs
     * a matching branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = elements[position].type

    override fun getItemCount() = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogElementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            DialogElement.TYPE_SPACE -> SpaceElementViewHolder(inflater, parent)
            DialogElement.TYPE_TEXT -> TextElementViewHolder(inflater, parent, dialog)
            DialogElement.TYPE_BUTTON -> ButtonElementViewHolder(inflater, parent, dialog)
            DialogElement.TYPE_IMAGE -> ImageElementViewHolder(inflater, parent)
            DialogElement.TYPE_BOOK -> BookElementViewHolder(inflater, parent)
            DialogElement.TYPE_BULLET_LIST -> BulletListElementViewHolder(inflater, parent)
            DialogElement.TYPE_BOOK_LIST -> BookListElementViewHolder(inflater, parent)
            DialogElement.TYPE_ICON -> IconElementViewHolder(inflater, parent)
            else -> TODO("DialogElementAdapter - onCreateViewHolder(parent, $viewType) not implemented!")
        }
    }

    override fun onBindViewHolder(holder: DialogElementViewHolder, position: Int) =
        holder.bind(elements[position])
}
