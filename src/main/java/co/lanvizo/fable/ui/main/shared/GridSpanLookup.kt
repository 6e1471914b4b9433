package co.lanvizo.fable.ui.main.shared

import androidx.recyclerview.widget.GridLayoutManager

/**
 * A span size lookup given as a function of the adapter position.
 */
class GridSpanLookup(private val spanSizeAt: (Int) -> Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = spanSizeAt(position)
}
