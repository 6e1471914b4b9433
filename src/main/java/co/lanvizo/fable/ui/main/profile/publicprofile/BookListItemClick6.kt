/*
 * Wraps a UserBookListV2 callback as a function object; every invoke forwards its list to that
 * callback once, without changes.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import co.lanvizo.data.UserBookListV2

/**
 * Forwards a tapped book list to [onBookListItemClick].
 */
internal class BookListItemClick6(
    private val onBookListItemClick: (UserBookListV2) -> Unit,
) : (UserBookListV2) -> Unit {
    override fun invoke(tappedList: UserBookListV2) {
        onBookListItemClick(tappedList)
    }
}
