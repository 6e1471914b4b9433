/*
 * Returns the book's progress from the global state times 100, truncated, so 0.456 gives 45;
 * missing progress gives 0.
 */
package co.lanvizo.fable.ui.main.util

import co.lanvizo.common.Common
import co.lanvizo.data.OwnedBook

fun OwnedBook.getProgress(): Int {
    return ((Common.state.books.bookStates[id]?.progress?.bookProgress ?: return 0) * 100).toInt()
}
