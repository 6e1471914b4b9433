/*
 * Carries the club id and the chosen book between screens in a Bundle. toBundle writes them under
 * the keys clubId and book, and fromBundle reads the same keys back, so the two methods must
 * change together.
 */
package co.lanvizo.fable.ui.main.book.clubbookselection

import android.os.Bundle
import androidx.navigation.NavArgs
import co.lanvizo.data.Book

/**
 * Navigation arguments for choosing a book for a club: the club and the book.
 */
data class ClubBookSelectionDialogFragmentArgs(
    val clubId: String,
    val book: Book,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("clubId", this.clubId)
        result.putSerializable("book", this.book)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClubBookSelectionDialogFragmentArgs {
            // Set before reading so the Serializable Book is rebuilt with this app's class loader.
            bundle.classLoader = ClubBookSelectionDialogFragmentArgs::class.java.classLoader
            return ClubBookSelectionDialogFragmentArgs(
                clubId = (bundle.getString("clubId"))
                    ?: throw IllegalArgumentException("Required argument \"clubId\" is missing"),
                book = (bundle.getSerializable("book") as Book?)
                    ?: throw IllegalArgumentException("Required argument \"book\" is missing"),
            )
        }
    }
}
