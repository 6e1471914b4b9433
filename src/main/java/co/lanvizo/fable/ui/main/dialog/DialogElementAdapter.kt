package co.lanvizo.fable.ui.main.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DialogElementAdapter(
    val elements: List<DialogElement>,
    val dialog: DynamicDialog?,
) : RecyclerView.Adapter<DialogElementViewHolder>() {
    override fun getItemViewType(position: Int) = elements[position].type

    override fun getItemCount() = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogElementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each number must match the type value of the element it renders. Any other type throws
        // NotImplementedError and crashes layout.
        return when (viewType) {
            0 -> SpaceElementViewHolder(inflater, parent)
            // Only text and button holders get the dialog, which may be null.
            1 -> TextElementViewHolder(inflater, parent, dialog)
            2 -> ButtonElementViewHolder(inflater, parent, dialog)
            3 -> ImageElementViewHolder(inflater, parent)
            4 -> BookElementViewHolder(inflater, parent)
            5 -> BulletListElementViewHolder(inflater, parent)
            6 -> BookListElementViewHolder(inflater, parent)
            7 -> IconElementViewHolder(inflater, parent)
            else -> TODO("DialogElementAdapter - onCreateViewHolder(parent, $viewType) not implemented!")
        }
    }

    override fun onBindViewHolder(holder: DialogElementViewHolder, position: Int) =
        holder.bind(elements[position])
}
