/*
 * Carries the book, user and reading statuses to EditReadDatesFragment in a Bundle, with the same
 * three keys in toBundle and fromBundle. Every argument is required, so fromBundle throws
 * IllegalArgumentException when any of them is missing.
 */
package co.lanvizo.fable.ui.main.book.readdates

import android.os.Bundle
import androidx.navigation.NavArgs
import co.lanvizo.data.BookReadingStatus

/**
 * Navigation arguments for editing the dates a user read a book.
 */
data class EditReadDatesFragmentArgs(
    val bookId: String,
    val userId: String,
    val readingStatus: Array<BookReadingStatus>,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("bookId", this.bookId)
        result.putString("userId", this.userId)
        // The array is stored as a single Serializable and cast back to Array<BookReadingStatus>
        // on reading. An empty array still counts as a present argument.
        result.putSerializable("readingStatus", this.readingStatus)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditReadDatesFragmentArgs {
            bundle.classLoader = EditReadDatesFragmentArgs::class.java.classLoader
            return EditReadDatesFragmentArgs(
                bookId = (bundle.getString("bookId"))
                    ?: throw IllegalArgumentException("Required argument \"bookId\" is missing"),
                userId = (bundle.getString("userId"))
                    ?: throw IllegalArgumentException("Required argument \"userId\" is missing"),
                readingStatus = (bundle.getSerializable("readingStatus") as Array<BookReadingStatus>?)
                    ?: throw IllegalArgumentException("Required argument \"readingStatus\" is missing"),
            )
        }
    }
}
