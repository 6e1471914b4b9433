package co.lanvizo.fable.ui.main.shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.core.Identifiable
import co.lanvizo.fable.ui.main.dialog.ResourceRect

/**
 * @property layoutManagerBuilder A builder lambda providing a LayoutManager
 * */
data class CoordinatedPage<T: Identifiable>(
    override val id: String,
    val tabName: String = "",
    val adapter: HeadSpacedAdapter<T>,
    val layoutManagerBuilder: () -> RecyclerView.LayoutManager,
    val headerHeight: Int = 0,
    val emptyStateAdder: ((LayoutInflater, ViewGroup) -> Unit)? = null,
    val recyclerPaddingOverride: ResourceRect = ResourceRect(),
    val watches: List<Pair<Int, (Int) -> Unit>> = emptyList(),
) : Identifiable
