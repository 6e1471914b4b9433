/*
 * Base RecyclerView holder that binds one item of type T.
 */
package co.lanvizo.fable.ui.main.shared

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder<T>(root: View) : RecyclerView.ViewHolder(root) {

    abstract fun bind(item: T)
}
