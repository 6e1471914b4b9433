/*
 * Carries the book sample explainer's arguments across navigation in a Bundle. toBundle writes
 * three keys and fromBundle reads the same keys back, so the key strings in both methods must
 * match. Any missing or null value makes fromBundle throw IllegalArgumentException.
 */
package co.lanvizo.fable.ui.main.dialog

import android.os.Bundle
import androidx.navigation.NavArgs
import co.lanvizo.data.Book

/**
 * Navigation arguments for the book sample explainer: the book and the club context it was opened from.
 */
data class BookSampleExplainerDialogArgs(
    val book: Book,
    val clubBookContextId: String,
    val clubId: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Book is stored with putSerializable, so it must be Serializable, and it is read back
        // with getSerializable and a cast.
        result.putSerializable("book", this.book)
        result.putString("clubBookContextId", this.clubBookContextId)
        result.putString("clubId", this.clubId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookSampleExplainerDialogArgs {
            // Setting the class loader first lets the Book deserialize with this app's classes.
            bundle.classLoader = BookSampleExplainerDialogArgs::class.java.classLoader
            return BookSampleExplainerDialogArgs(
                book = (bundle.getSerializable("book") as Book?)
                    ?: throw IllegalArgumentException("Required argument \"book\" is missing"),
                clubBookContextId = (bundle.getString("clubBookContextId"))
                    ?: throw IllegalArgumentException("Required argument \"clubBookContextId\" is missing"),
                clubId = (bundle.getString("clubId"))
                    ?: throw IllegalArgumentException("Required argument \"clubId\" is missing"),
            )
        }
    }
}
