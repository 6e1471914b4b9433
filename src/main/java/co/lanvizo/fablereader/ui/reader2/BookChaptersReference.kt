/*
 * Turns the view model's chapter lookup into a callable returning table-of-contents items or null.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.data.TocItem

internal class BookChaptersReference(viewModel: FableReaderViewModel) :
    () -> List<TocItem>? by viewModel::getBookChapters
