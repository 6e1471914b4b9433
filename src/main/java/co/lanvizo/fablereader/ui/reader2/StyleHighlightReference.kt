/*
 * Function object that passes a highlight string straight to the view model's styleHighlight.
 */
package co.lanvizo.fablereader.ui.reader2

internal class StyleHighlightReference(
    private val viewModel: FableReaderViewModel
) : (String) -> Unit {
    override fun invoke(highlight: String) {
        viewModel.styleHighlight(highlight)
    }
}
