/*
 * Holds four optional dimension resource IDs and applies them as view padding. Each side with a
 * nonzero ID is resolved to pixels, while a side left at 0 keeps the view's current padding.
 */
package co.lanvizo.fable.ui.main.dialog

import android.content.res.Resources
import android.view.View

class ResourceRect(
    val left: Int = 0, // dimension ID
    val top: Int = 0, // dimension ID
    val right: Int = 0, // dimension ID
    val bottom: Int = 0, // dimension ID
) {
    fun hasLeft(): Boolean = left != 0

    fun hasTop(): Boolean = top != 0

    fun hasRight(): Boolean = right != 0

    fun hasBottom(): Boolean = bottom != 0

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels. Call the px getters only after
     * the matching has-check, because 0 is not a valid resource ID.
     */
    fun leftPx(res: Resources) = res.getDimensionPixelSize(left)

    fun topPx(res: Resources) = res.getDimensionPixelSize(top)

    fun rightPx(res: Resources) = res.getDimensionPixelSize(right)

    fun bottomPx(res: Resources) = res.getDimensionPixelSize(bottom)
}

/**
 * Example: a view padded 8 on every side, with a rect that sets only top, ends up with padding 8,
 * topPx, 8, 8.
 */
fun View.applyPaddingRect(rect: ResourceRect) {
    setPadding(
        if (rect.hasLeft()) rect.leftPx(resources) else paddingLeft,
        if (rect.hasTop()) rect.topPx(resources) else paddingTop,
        if (rect.hasRight()) rect.rightPx(resources) else paddingRight,
        if (rect.hasBottom()) rect.bottomPx(resources) else paddingBottom
    )
}
