package co.lanvizo.ui

import android.view.View
import co.lanvizo.ui.databinding.ExpandableTextLayoutBinding

/**
 * Configures the expandable text layout with the given [expandableText] and [maxLines].
 * If the text is ellipsized, shows the gradient overlay and "Read More" button.
 */
fun ExpandableTextLayoutBinding.setupExpandableText(expandableText: String, maxLines: Int) {
    text.text = expandableText
    text.maxLines = maxLines

    val isEllipsized = text.isEllipsized(expandableText, maxLines)
    // When the text fits, gradient and button are hidden.
    if (isEllipsized) {
        gradient.visibility = View.VISIBLE
        readMoreButton.visibility = View.VISIBLE

        // Expanding lifts the line cap and hides both controls; nothing here collapses it again.
        val onReadMore: (View) -> Unit = {
            text.ellipsize = null
            text.maxLines = Int.MAX_VALUE
            readMoreButton.visibility = View.GONE
            gradient.visibility = View.GONE
        }

        gradient.setOnClickListener(onReadMore)
        readMoreButton.setOnClickListener(onReadMore)
    } else {
        gradient.visibility = View.GONE
        readMoreButton.visibility = View.GONE
    }
}
