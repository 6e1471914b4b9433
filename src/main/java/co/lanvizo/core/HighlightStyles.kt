package co.lanvizo.core

object HighlightStyles {
    const val blue = "highlight-blue"
    const val green = "highlight-green"
    const val hidden = "highlight-hidden"
    const val pink = "highlight-pink"
    const val underline = "highlight-underline"
    const val yellow = "highlight-yellow"
}
