package co.lanvizo.fable.ui.main.folio

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rubensousa.decorator.DecorationLookup

/**
 * Paints the list background behind each row the lookup accepts, from the row's top to its bottom,
 * over the full width of the list. Rows it rejects (the head space) stay transparent.
 */
class FolioBackgroundItemDecoration(private val lookup: DecorationLookup) : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, co.lanvizo.ui.R.color.white)
        val itemCount = parent.adapter?.itemCount ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !lookup.shouldApplyDecoration(position, itemCount)) continue
            val bottom = if (position == itemCount - 1) parent.height.toFloat() else child.bottom + child.translationY
            c.drawRect(0f, child.top + child.translationY, parent.width.toFloat(), bottom, paint)
        }
    }
}

/**
 * Draws [drawable] as a divider below each row the lookup accepts (VERTICAL lists), or to the right of it
 * (HORIZONTAL lists), and leaves room for it.
 */
class DividerItemDecoration(
    private val orientation: Orientation,
    private val drawable: Drawable,
    private val decorationLookup: DecorationLookup
) : RecyclerView.ItemDecoration() {

    enum class Orientation { VERTICAL, HORIZONTAL }

    private fun applies(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && decorationLookup.shouldApplyDecoration(position, itemCount)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!applies(view, parent)) return
        if (orientation == Orientation.VERTICAL) outRect.bottom = drawable.intrinsicHeight
        else outRect.right = drawable.intrinsicWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!applies(child, parent)) continue
            if (orientation == Orientation.VERTICAL) {
                val top = child.bottom + child.translationY.toInt()
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + drawable.intrinsicHeight)
            } else {
                val left = child.right + child.translationX.toInt()
                drawable.setBounds(left, parent.paddingTop, left + drawable.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
    }
}
