/*
 * Subclasses ProgressBar without adding behaviour. Its three constructors pass the context, XML
 * attributes and default style straight to ProgressBar, so it can be created in code or inflated
 * from layout XML.
 */
package co.lanvizo.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class FableProgressBar : ProgressBar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle,
    )
}
