/*
 * Base holder: bind applies each element's background and optional padding to the row root, and
 * the shown subclasses call it first.
 */
package co.lanvizo.fable.ui.main.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class DialogElementViewHolder(val root: View) : RecyclerView.ViewHolder(root) {

    open fun bind(element: DialogElement) {
        root.setBackgroundResource(element.bgResId)
        element.rootPadding?.let { root.applyPaddingRect(it) }
    }
}
